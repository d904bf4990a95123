package com.cn21.ecloud.corp.Activity;

import android.view.animation.Animation;

/**
 * When the transfer header animation ends, the header is taken off the window decor view. The
 * removal is posted, so it does not run inside the animation callback.
 */
class CorpMainUploadAnimationListener implements Animation.AnimationListener {
	final CorpMainActivity corpMainActivity;

	CorpMainUploadAnimationListener(CorpMainActivity corpMainActivity) {
		this.corpMainActivity = corpMainActivity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		corpMainActivity.transferHeader.post(new CorpMainRemoveUploadButtonRunnable(this));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
