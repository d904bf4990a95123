/*
 * Cancels the feedback send task when its progress dialog is cancelled, so dismissing the dialog
 * also stops the send.
 */
package com.cn21.ecloud.activity;

import android.content.DialogInterface;

class FeedBackCancelListener implements DialogInterface.OnCancelListener {

	final FeedBackSendTask sendTask;

	FeedBackCancelListener(FeedBackSendTask sendTask) {
		this.sendTask = sendTask;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		sendTask.cancel();
	}
}
