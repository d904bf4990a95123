/*
 * Measures the upload button once it is laid out. uploadButtonY keeps the button's current Y, and
 * uploadButtonDefaultY keeps the Y just past its bottom margin; the scroll animation moves the
 * button between these two values.
 */
package com.cn21.ecloud.activity;

import android.os.Build;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.cn21.base.log.Logger2;

class GroupFileUploadBtnListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final GroupFileActivity groupFileActivity;

	GroupFileUploadBtnListener(GroupFileActivity groupFileActivity) {
		this.groupFileActivity = groupFileActivity;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		groupFileActivity.uploadButtonY = groupFileActivity.uploadButton.getY();

		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) groupFileActivity.uploadButton
				.getLayoutParams();
		// Example: a Y of 1500, a height of 150 and a bottom margin of 30 give 1680.
		groupFileActivity.uploadButtonDefaultY = groupFileActivity.uploadButton.getY()
				+ groupFileActivity.uploadButton.getHeight() + lp.bottomMargin;

		Logger2.v("UploadButtonAnimation", "mUploadBtnOriginalY-->"
				+ groupFileActivity.uploadButtonY + ", mUploadBtnTargetY-->"
				+ groupFileActivity.uploadButtonDefaultY);

		// removeOnGlobalLayoutListener exists from API 16; older versions only have the deprecated
		// name, which is why the warning is suppressed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			groupFileActivity.uploadButton.getViewTreeObserver()
					.removeOnGlobalLayoutListener(this);
		} else {
			groupFileActivity.uploadButton.getViewTreeObserver()
					.removeGlobalOnLayoutListener(this);
		}
	}
}
