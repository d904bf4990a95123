/*
 * Confirming the unbind dialog closes it first and then starts the unbind through the activity's
 * unbindDevice.
 */
package com.cn21.ecloud.home;

import android.view.View;

class GatewayUnbindConfirmListener implements View.OnClickListener {
	final GatewayAttributeActivity activity;
	GatewayUnbindConfirmListener(GatewayAttributeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.confirmDialog.dismiss();
		activity.unbindDevice();	
	}
}
