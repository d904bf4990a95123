package com.cn21.ued.apm.gesture;

import android.app.Activity;
import android.app.Application;
import android.view.MotionEvent;

import com.cn21.ued.apm.state.AppInfo;
import com.cn21.ued.apm.util.TransferManager;

/**
 * 手势: in the "UXTestMode" channel a three-finger touch sends a screenshot of the page; the
 * touch is then consumed.
 */
public class GestureDispatcher {

    private static GestureDispatcher instance;

    private Application application;

    public static synchronized GestureDispatcher getInstance() {
        if (instance == null) {
            instance = new GestureDispatcher();
        }
        return instance;
    }

    public void init(Application application) {
        this.application = application;
    }

    /**
     * @return true when the event made the gesture
     */
    public boolean dispatchTouch(Activity activity, MotionEvent ev) {
        if (application == null || activity == null || ev == null
                || !"UXTestMode".equals(AppInfo.getAppChannel())) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN && ev.getPointerCount() == 3) {
            TransferManager.getInstance().requestUpload(activity, activity.getClass().getName());
            return true;
        }
        return false;
    }
}
