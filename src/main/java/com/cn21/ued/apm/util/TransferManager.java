/*
 * Draws an activity's decor view into an ARGB_8888 bitmap and hands it to a
 * ScreenshotUploadThread. Nothing is drawn when the activity is null, the page mark is blank,
 * PageMarkStore already holds the mark, or the view has no size yet.
 */
package com.cn21.ued.apm.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.cn21.ued.apm.screenshot.ScreenshotUploadThread;
import com.cn21.ued.apm.util.logging.TraceLog;
import com.cn21.ued.apm.util.storage.cache.PageMarkStore;

/**
 * Sends a screenshot of a page that the server does not have yet.
 */
public class TransferManager {

    private static TransferManager instance;

    /**
     * Synchronized, so concurrent first calls create a single instance.
     */
    public static synchronized TransferManager getInstance() {
        if (instance == null) {
            instance = new TransferManager();
        }
        return instance;
    }

    public void requestUpload(Activity activity, String pageMark) {
        if (activity == null || CommonUtils.isBlankText(pageMark)
                || PageMarkStore.contains(activity, pageMark)) {
            return;
        }
        View view = activity.getWindow().getDecorView();
        // Before layout the size is 0, and Bitmap.createBitmap throws for a zero width or height.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            TraceLog.logDebug("uxSDK", "------> 截图时，页面尚未布局 ！");
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing runs on the calling thread; only the upload runs on the new thread.
        view.draw(new Canvas(bitmap));
        new ScreenshotUploadThread(activity, pageMark, bitmap).start();
    }
}
