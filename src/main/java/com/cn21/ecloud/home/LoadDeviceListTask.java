/*
 * Fetches the gateway device list for the current family in the background, showing a loading
 * dialog until the result arrives.
 */
package com.cn21.ecloud.home;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.service.FamilyManager;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.sdk.family.netapi.bean.DeviceList;

import android.widget.Toast;

final class LoadDeviceListTask extends BaseAsyncTask {
	
	final GatewayListActivity activity;
	LoadingDialog progressDialog;
	LoadDeviceListTask(GatewayListActivity activity, BaseActivity baseActivity) {
		super(baseActivity);
		this.activity = activity;
	}
	
	/**
	 * The params array is cast to Void[] and is not otherwise used.
	 */
	@Override
	protected Object doInBackground(Object[] params) {
		return loadDeviceList((Void[])params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		onDeviceListLoaded((DeviceList)result);
	}
	
	@Override
	protected void onPreExecute() {
		progressDialog = new LoadingDialog(activity);
		progressDialog.show();
	}
	
	/**
	 * The family id is read from the FamilyManager singleton when the task runs; any exception,
	 * including one from ensureFamilyService, is printed and leaves the result null, which the UI
	 * step treats as failure.
	 */
	protected DeviceList loadDeviceList(Void... params) {
		DeviceList result = null;
		try {
			ensureFamilyService();
			long familyId = FamilyManager.getInstance().getFamilyId();
			result = mFamilyService.getDeviceList(familyId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	protected void onDeviceListLoaded(DeviceList result) {
		progressDialog.dismiss();
		// A non-null result replaces deviceList and refreshes the adapter; on failure the current
		// list is kept and a message is shown.
		if (result != null) {
			activity.deviceList = result;
			activity.refreshAdapter();
		} else {
			Toast.makeText(activity, "获取设备列表失败，请重试", Toast.LENGTH_SHORT).show();
		}
	}
	
}
