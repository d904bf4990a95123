/*
 * Measures the upload button once after layout. It records the button's current Y as the original
 * position and a target Y pushed down by its height plus bottom margin, then unregisters itself.
 */
package com.cn21.ecloud.corp.Activity;

import android.os.Build;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.cn21.base.log.Logger2;

class CorpCloudFileUploadButtonLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final CorpCloudFileActivity activity;

	CorpCloudFileUploadButtonLayoutListener(CorpCloudFileActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("deprecation")
	@Override
    public void onGlobalLayout() {
    	activity.uploadButtonOriginalY = activity.uploadButton.getY();
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) activity.uploadButton.getLayoutParams();
		// Example: Y 1000, height 120 and bottomMargin 30 give a target of 1150. The cast requires
		// margin-style layout params.
		activity.uploadButtonTargetY = activity.uploadButton.getY() + activity.uploadButton.getHeight() + lp.bottomMargin;
		Logger2.v("UploadButtonAnimation", "mUploadBtnOriginalY-->" + activity.uploadButtonOriginalY + ", mUploadBtnTargetY-->" + activity.uploadButtonTargetY);

		// API 16 and up uses removeOnGlobalLayoutListener; older releases only offer the
		// deprecated name.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
			activity.uploadButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		}else{
			activity.uploadButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}
    }
}
