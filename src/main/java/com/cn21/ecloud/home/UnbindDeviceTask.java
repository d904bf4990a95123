/*
 * Unbinds the gateway whose id is the activity's deviceId from the current family, showing a
 * loading dialog while the request runs. unbindDevice returns 1 when cancelBindDevice completes
 * and -1 when any step throws, with the family id from the FamilyManager singleton; onUnbindResult
 * closes the dialog, then on 1 confirms and finishes the screen, otherwise asks for a retry.
 */
package com.cn21.ecloud.home;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.service.FamilyManager;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.CommonUtils;

final class UnbindDeviceTask extends BaseAsyncTask {
	final GatewayAttributeActivity activity;
	LoadingDialog progressDialog;
	UnbindDeviceTask(GatewayAttributeActivity activity, BaseActivity baseActivity) {
		super(baseActivity);
		this.activity = activity;
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		return unbindDevice((String[])params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		onUnbindResult((Integer)result);
	}
	
	@Override
	protected void onPreExecute() {
		progressDialog = new LoadingDialog(activity);
		progressDialog.show();
	}
	
	protected Integer unbindDevice(String... params) {
		int result = -1;
		try {
			ensureFamilyService();
			long familyId = FamilyManager.getInstance().getFamilyId();
			mFamilyService.cancelBindDevice(familyId, activity.deviceId);
			result = 1;
		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	protected void onUnbindResult(Integer result) {
		progressDialog.dismiss();
		if (result == 1) {
            CommonUtils.showToast(activity, "解绑成功");
			activity.finish();
		}else {
            CommonUtils.showToast(activity, "解绑失败，请重试");
		}
	}
}
