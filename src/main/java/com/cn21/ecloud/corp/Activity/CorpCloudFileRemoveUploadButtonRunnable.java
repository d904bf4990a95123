/*
 * Removes the activity's animated view from the window's top-level decor view, reaching the
 * activity through the owning UploadAnimationListener.
 */
package com.cn21.ecloud.corp.Activity;

import android.view.ViewGroup;

 class CorpCloudFileRemoveUploadButtonRunnable implements Runnable {
	final UploadAnimationListener owner;

	CorpCloudFileRemoveUploadButtonRunnable(UploadAnimationListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		final ViewGroup decor = (ViewGroup) owner.activity.getWindow().getDecorView();
		decor.removeView(owner.activity.animatedView);
	}
}
