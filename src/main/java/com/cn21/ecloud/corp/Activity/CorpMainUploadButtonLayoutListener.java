/*
 * Records the upload button's laid-out Y and a target Y below it, then unregisters so the
 * measurement runs once.
 */
package com.cn21.ecloud.corp.Activity;

import android.os.Build;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.cn21.base.log.Logger2;

// 在onGlobalLayout()里调用,获取上传按钮原始和目标位置
 class CorpMainUploadButtonLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	 final CorpMainActivity corpMainActivity;

	 CorpMainUploadButtonLayoutListener(CorpMainActivity corpMainActivity) {
		 this.corpMainActivity = corpMainActivity;
	 }

	 @Override
    public void onGlobalLayout() {
    	corpMainActivity.uploadButtonOriginalY = corpMainActivity.uploadButton.getY();
		ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) corpMainActivity.uploadButton.getLayoutParams();
		// Target is Y plus height plus bottom margin; for example, Y 1600, height 150 and margin
		// 40 give 1790. The cast needs margin layout params.
		corpMainActivity.uploadButtonTargetY = corpMainActivity.uploadButton.getY() + corpMainActivity.uploadButton.getHeight() + marginParams.bottomMargin;
		Logger2.v("UploadButtonAnimation", "mUploadBtnOriginalY-->" + corpMainActivity.uploadButtonOriginalY + ", mUploadBtnTargetY-->" + corpMainActivity.uploadButtonTargetY);
		
        // On API 16 and later removeOnGlobalLayoutListener is used; earlier versions need the
        // deprecated removeGlobalOnLayoutListener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        	corpMainActivity.uploadButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
        	corpMainActivity.uploadButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
