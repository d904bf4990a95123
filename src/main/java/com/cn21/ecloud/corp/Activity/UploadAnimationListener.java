package com.cn21.ecloud.corp.Activity;

import android.view.animation.Animation;

/**
 * When the shrinking upload animation ends, the animated view is taken off the window decor view.
 * The removal is posted, so it does not run inside the animation callback.
 */
class UploadAnimationListener implements Animation.AnimationListener {
	final CorpCloudFileActivity activity;

	UploadAnimationListener(CorpCloudFileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.animatedView.post(new CorpCloudFileRemoveUploadButtonRunnable(this));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
