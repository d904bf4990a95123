package com.cn21.ecloud.activity.fragment.upload;

import android.view.animation.Animation;

import org.simple.eventbus.EventBus;

//动画收起菜单时被调用的回调
class MenuCollapseListener implements Animation.AnimationListener {
	final UploadMenuFragment owner;
	
	MenuCollapseListener(UploadMenuFragment f) {
		owner = f;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		owner.onUploadMenuClosing();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// Clears the flag before posting. uploadParam must still be set, since its fromTag is
		// posted under tag "hideUploadMenu".
		owner.menuOpen = false;
		EventBus.getDefault().post(owner.uploadParam.fromTag, "hideUploadMenu");
	}
}
