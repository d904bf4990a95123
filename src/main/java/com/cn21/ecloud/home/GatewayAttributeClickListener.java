/*
 * Dispatches clicks on the gateway attribute screen by view id: the left header closes the screen,
 * the device name row opens RenameGatewayActivity with the current name and id, the cancel-bind
 * text shows the unbind dialog, and other ids are ignored.
 */
package com.cn21.ecloud.home;

import android.content.Intent;
import android.view.View;

import com.cn21.corp.cloud.R;

class GatewayAttributeClickListener implements View.OnClickListener {
	final GatewayAttributeActivity activity;
	GatewayAttributeClickListener(GatewayAttributeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.head_left_rlyt:
			activity.finish();
			break;
		case R.id.device_name_llyt:
			Intent renameIntent = new Intent(activity, RenameGatewayActivity.class);
            renameIntent.putExtra("deviceName", activity.deviceName);
            renameIntent.putExtra("deviceId", activity.deviceId);
            activity.startActivity(renameIntent);
			break;
		case R.id.cancel_bind_tv:
			activity.showUnbindDialog();
			break;
		default:
			break;
		}
	}

}
