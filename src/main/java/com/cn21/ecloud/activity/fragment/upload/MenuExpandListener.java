/*
 * Animation listener for opening the menu. It calls the owner's onUploadMenuOpening hook when the
 * animation starts and sets menuOpen to true only when it ends, so the flag stays false while the
 * menu is opening.
 */
package com.cn21.ecloud.activity.fragment.upload;

import android.view.animation.Animation;

//动画展开菜单时被调用的回调
class MenuExpandListener implements Animation.AnimationListener {
	final UploadMenuFragment owner;
	
	MenuExpandListener(UploadMenuFragment f) {
		owner = f;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		owner.onUploadMenuOpening();
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		owner.menuOpen = true;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}
}
