/*
 * Runnable whose run animates the main activity's transfer header and does nothing else.
 */
package com.cn21.ecloud.corp.Activity;

 class CorpMainRefreshRunnable implements Runnable {
	 final CorpMainActivity corpMainActivity;

	 CorpMainRefreshRunnable(CorpMainActivity corpMainActivity) {
		 this.corpMainActivity = corpMainActivity;
	 }

	 @Override
	public void run() {
		corpMainActivity.animateTransferHeader();
	}
 }
