/*
 * Captures the upload button's geometry once after layout. The two Y values it stores are what the
 * scroll callbacks pass to ButtonMover.
 */
package com.cn21.ecloud.activity;

import android.os.Build;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.cn21.base.log.Logger2;

/** Global layout listener that reads the upload button's Y positions once laid out. */
class UploadButtonLayoutListener3 implements ViewTreeObserver.OnGlobalLayoutListener {

    final GroupFileAndDynamicActivity activity;

    UploadButtonLayoutListener3(GroupFileAndDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.uploadButtonY = activity.uploadButton.getY();
        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) activity.uploadButton.getLayoutParams();
        // The default Y is the button's bottom edge plus its bottom margin. For getY 1500, height
        // 150 and bottomMargin 40, it is 1690.
        activity.uploadButtonDefaultY =
                activity.uploadButton.getY() + activity.uploadButton.getHeight() + params.bottomMargin;
        Logger2.v("UploadButtonAnimation",
                "mUploadBtnOriginalY-->" + activity.uploadButtonY +
                ", mUploadBtnTargetY-->" + activity.uploadButtonDefaultY);

        // Removing itself makes this a one-shot read. API 16 added removeOnGlobalLayoutListener;
        // older releases have only removeGlobalOnLayoutListener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            activity.uploadButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            activity.uploadButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
