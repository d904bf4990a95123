package com.cn21.ecloud.corp.Activity;

import android.view.ViewTreeObserver;

import com.cn21.ecloud.corp.fragment.CorpCompanyFileFragment;

/**
 *  全局布局
 */
 class CorpCompanyFileLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	 final CorpMainActivity corpMainActivity;

	 CorpCompanyFileLayoutListener(CorpMainActivity corpMainActivity) {
		 this.corpMainActivity = corpMainActivity;
	 }

	 /**
	  * Runs after layout so getTransferLocation() sees laid-out positions. It then removes
	  * itself from the title layout's observer so it fires once.
	  */
	 @Override
    public void onGlobalLayout() {
		if (corpMainActivity.companyFileFragment != null && corpMainActivity.companyFileFragment instanceof CorpCompanyFileFragment) {
			corpMainActivity.companyFileFragment.setMenuLocation(corpMainActivity.getTransferLocation());
		}
		corpMainActivity.titleBar.rootContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
