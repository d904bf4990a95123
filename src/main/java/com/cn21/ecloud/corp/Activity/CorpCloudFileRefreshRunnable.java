/*
 * Runnable whose run plays the file activity's upload animation and does nothing else.
 */
package com.cn21.ecloud.corp.Activity;

 class CorpCloudFileRefreshRunnable implements Runnable {
	final CorpCloudFileActivity activity;

	CorpCloudFileRefreshRunnable(CorpCloudFileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.playUploadAnimation();
	}
}
