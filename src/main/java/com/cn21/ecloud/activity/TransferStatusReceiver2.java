/*
 * Broadcast receiver that forwards a transfer-status update to the cloud file screen only when its
 * space type matches the space that screen is showing.
 */
package com.cn21.ecloud.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cn21.ecloud.analysis.bean.TransferStatusBean;

class TransferStatusReceiver2 extends BroadcastReceiver {
	final CloudFileActivity activity;
	
	TransferStatusReceiver2(final CloudFileActivity cloudFileActivity) {
		super();
		activity = cloudFileActivity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		// Any exception, such as a missing or wrongly typed extra, is caught and printed, so the
		// broadcast never crashes the receiver.
		try {
			TransferStatusBean statusBean = (TransferStatusBean) intent.getSerializableExtra("transferStatus");
			if (statusBean != null && statusBean.getSpaceType() == activity.requestParam.extraParams.getSpaceType()) {
				activity.updateTransferStatus(statusBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
