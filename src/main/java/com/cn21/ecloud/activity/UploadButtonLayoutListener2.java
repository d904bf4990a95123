/*
 * One-shot layout listener that records the upload button's positions once it has been laid out.
 * uploadButtonY is its top, and uploadButtonInitY is the top plus its height and bottom margin; a
 * button at y 1600, 150 tall with a 40 margin, gives 1790. It then removes itself with the method
 * that matches the running SDK level.
 */
package com.cn21.ecloud.activity;

import android.os.Build;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.cn21.base.log.Logger2;

class UploadButtonLayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener {
    final CloudFileActivity activity;

    UploadButtonLayoutListener2(CloudFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.uploadButtonY = activity.uploadButton.getY();
        // The button's layout params must be MarginLayoutParams; any other type throws
        // ClassCastException here.
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) activity.uploadButton.getLayoutParams();
        activity.uploadButtonInitY = activity.uploadButton.getY() + activity.uploadButton.getHeight() + p.bottomMargin;
        Logger2.v("UploadButtonAnimation", "mUploadBtnOriginalY-->" + activity.uploadButtonY + ", mUploadBtnTargetY-->" + activity.uploadButtonInitY);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            activity.uploadButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            activity.uploadButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
