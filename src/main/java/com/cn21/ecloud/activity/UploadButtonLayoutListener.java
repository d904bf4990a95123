/*
 * Records the upload button's resting and target vertical positions once layout has given the
 * button a size, then unregisters itself so the values are taken only once.
 */
package com.cn21.ecloud.activity;

import android.os.Build;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.cn21.base.log.Logger2;

class UploadButtonLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AlbumPicsActivity activity;

    UploadButtonLayoutListener(AlbumPicsActivity activity) {
        this.activity = activity;
    }

    // 当UI组件全部绘制完毕后 , 就表示控件已经拥有宽和高 , 不会是0
    // 因此我们可以在这个方法内部去获取UI组件的宽和高
    @Override
    public void onGlobalLayout() {
        activity.uploadButtonOriginalY = activity.uploadButton.getY();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) activity.uploadButton.getLayoutParams();
        // The target is the button's top plus its height plus its bottom margin; for example, Y
        // 1000, height 120 and margin 40 give 1160.
        activity.uploadButtonTargetY =
                activity.uploadButton.getY() + activity.uploadButton.getHeight()
                        + params.bottomMargin;

        Logger2.v("UploadButtonAnimation", "mUploadBtnOriginalY-->" + activity.uploadButtonOriginalY
                + ", mUploadBtnTargetY-->" + activity.uploadButtonTargetY);

        // 移除我們註冊的OnGlobalLayoutListener,避免重複回調
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // API 16 renamed the removal method; the else branch keeps older devices working.
            activity.uploadButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            activity.uploadButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
