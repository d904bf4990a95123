/*
 * Listener for the tapped item's collapse animation. When the animation ends, it marks the owner's
 * menu closed, posts uploadParam.fromTag on the default EventBus under the tag "hideUploadMenu",
 * then calls onItemCollapsed. uploadParam must be set by then.
 */
package com.cn21.ecloud.activity.fragment.upload;

import android.view.View;
import android.view.animation.Animation;

import org.simple.eventbus.EventBus;

class ItemCollapseListener implements Animation.AnimationListener {
	final UploadMenuFragment owner;
	final View view;
	
	ItemCollapseListener(UploadMenuFragment f, View view) {
		owner = f;
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.menuOpen = false;
		EventBus.getDefault().post(owner.uploadParam.fromTag, "hideUploadMenu");
		owner.onItemCollapsed(view);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}
}
