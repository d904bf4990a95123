/*
 * Opens GatewayManagerActivity for the tapped row of the activity's device list. The position is
 * used directly as an index into deviceList.deviceList, so list rows and entries must line up one
 * to one.
 */
package com.cn21.ecloud.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.base.AppGlobals;

class GatewayItemClickListener implements AdapterView.OnItemClickListener {
	final GatewayListActivity activity;
	GatewayItemClickListener(GatewayListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			final int position, long id) {
		// requestUrl stays null unless the tapped device's id equals that of currentDevice, whose
		// deviceAddress is then passed on; for example, tapping a second device while
		// currentDevice holds the first sends a null URL.
		String url = null;
		if (activity.currentDevice != null) {
			if (activity.deviceList.deviceList.get(position).deviceId.equals(activity.currentDevice.deviceId)) {
				url = activity.currentDevice.deviceAddress;
			}
		}
		Logger2.d(GatewayListActivity.TAG, "ECloudConfig.PLUGIN_SERVER_HOST:" + url);
		Intent enterInToGateWayAcitivity = new Intent(activity, GatewayManagerActivity.class);
		if (activity.deviceList != null && activity.deviceList.deviceList.size() > 0) {
            // The tapped device name is also kept in AppGlobals.deviceName.
            AppGlobals.deviceName = activity.deviceList.deviceList.get(position).deviceName;
            enterInToGateWayAcitivity.putExtra("deviceName", activity.deviceList.deviceList.get(position).deviceName);
			enterInToGateWayAcitivity.putExtra("deviceId", activity.deviceList.deviceList.get(position).deviceId);
			enterInToGateWayAcitivity.putExtra("requestUrl", url);
		}
		
		activity.startActivity(enterInToGateWayAcitivity);
	}

}
