/*
 * Animation listener that sets its view to INVISIBLE when the animation ends, so the view keeps
 * its layout space but is not drawn. UploadMenuFragment attaches it to each shrinking menu button
 * other than the tapped one.
 */
package com.cn21.ecloud.activity.fragment.upload;

import android.view.View;
import android.view.animation.Animation;

/**
 * 动画结束时隐藏view
 *
 */
class HideViewOnEndListener implements Animation.AnimationListener {
	final UploadMenuFragment owner;
	final View view;
	
	HideViewOnEndListener(UploadMenuFragment fragment, View view) {
		this.owner = fragment;
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {}

	@Override
	public void onAnimationEnd(Animation animation) {
		this.view.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}
}
