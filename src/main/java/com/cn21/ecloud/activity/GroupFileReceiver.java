/*
 * Reacts to two broadcasts for the group file screen. A transfer status update is forwarded only
 * when its space type is 0, and a group-space exit or cancel action closes the screen. Any
 * exception while reading the intent is printed and swallowed, so a bad extra does not crash the
 * receiver.
 */
package com.cn21.ecloud.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cn21.ecloud.analysis.bean.TransferStatusBean;

class GroupFileReceiver extends BroadcastReceiver {

	final GroupFileActivity groupFileActivity;

	GroupFileReceiver(GroupFileActivity groupFileActivity) {
		super();
		this.groupFileActivity = groupFileActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			String action = intent.getAction();
			if ("com.cn21.ecloud.action.UPDATE_TRANSFER_STATUS".equals(action)) {
				TransferStatusBean status = (TransferStatusBean) intent
						.getSerializableExtra("transferStatus");
				if (status != null && status.getSpaceType() == 0) {
					groupFileActivity.updateTransferStatus(status);
				}
			} else if ("com.cn21.ecloud.ACTION_EXIT_OR_CANCEL_GROUP_SPACE".equals(action)) {
				groupFileActivity.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
