/*
 * Removes the main activity's transfer header view from the window's decor view, reaching the
 * activity through the owning CorpMainUploadAnimationListener.
 */
package com.cn21.ecloud.corp.Activity;

import android.view.ViewGroup;

 class CorpMainRemoveUploadButtonRunnable implements Runnable {
	 final CorpMainUploadAnimationListener owner;

	 CorpMainRemoveUploadButtonRunnable(CorpMainUploadAnimationListener owner) {
		 this.owner = owner;
	 }

	 @Override
	public void run() {
		final ViewGroup decor = (ViewGroup) owner.corpMainActivity.getWindow().getDecorView();
		decor.removeView(owner.corpMainActivity.transferHeader);
	}
 }
