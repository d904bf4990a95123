package com.cn21.ecloud.corp.Activity;

/**
 * Resets the activity's touch state once the list has scrolled.
 */
class ScrollRunnable implements Runnable {
	final CorpCloudFileActivity activity;

	ScrollRunnable(CorpCloudFileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.resetTouchState();
	}
}
