/*
 * Receives a DeviceInfo result and stores it as the activity's currentDevice; a null result keeps
 * the previous value, and the pre-execute and error callbacks do nothing.
 */
package com.cn21.ecloud.home;

import com.cn21.sdk.family.common.CallBack;
import com.cn21.sdk.family.netapi.bean.DeviceInfo;

class DeviceInfoCallback implements CallBack {
	final GatewayListActivity activity;
	DeviceInfoCallback(GatewayListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPreExecute() {
		
	}
	
	@Override
	public void onPostExecute(Object result) {
		setDeviceInfo((DeviceInfo)result);
	}
	
	@Override
	public void onError(Exception e) {
		
	}
	
	public void setDeviceInfo(DeviceInfo info){
		if (info != null) {
			activity.currentDevice = info;
		}

	}
}
