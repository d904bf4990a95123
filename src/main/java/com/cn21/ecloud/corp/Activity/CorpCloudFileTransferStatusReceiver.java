/*
 * Receives transfer status broadcasts for the file screen and passes the carried status to the
 * activity only when its space type is 2.
 */
package com.cn21.ecloud.corp.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cn21.ecloud.analysis.bean.TransferStatusBean;

class CorpCloudFileTransferStatusReceiver extends BroadcastReceiver {
	final CorpCloudFileActivity activity;

	CorpCloudFileTransferStatusReceiver(CorpCloudFileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// Any exception, such as the extra holding another type, is printed and dropped, so it
			// does not escape onReceive.
			final TransferStatusBean tsBean = (TransferStatusBean) intent.getSerializableExtra("transferStatus");
			if (tsBean != null && tsBean.getSpaceType() == 2) {
				activity.updateTransferStatus(tsBean);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
