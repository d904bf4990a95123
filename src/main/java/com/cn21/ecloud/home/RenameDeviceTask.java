/*
 * Renames the gateway held in the activity's deviceId to newName for the current family, behind a
 * loading dialog. renameDevice reports 1 on success and -1 when anything throws; onRenameResult
 * closes the dialog and either confirms, records the name and finishes, or asks for a retry.
 */
package com.cn21.ecloud.home;

import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.service.FamilyManager;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.CommonUtils;

final class RenameDeviceTask extends BaseAsyncTask {
	final RenameGatewayActivity activity;
	LoadingDialog progressDialog;
	final String newName;
	RenameDeviceTask(RenameGatewayActivity activity, BaseActivity baseActivity, String newName) {
		super(baseActivity);
		this.activity = activity;
		this.newName = newName;
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		// The params are cast to String[], but the name sent is the one given to the constructor.
		return renameDevice((String[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onRenameResult((Integer)result);
	}
	
	@Override
	protected void onPreExecute() {
		progressDialog = new LoadingDialog(activity);
		progressDialog.show();
	}
	
	protected Integer renameDevice(String... params) {
		int result = -1;
		try {
			ensureFamilyService();
			long familyId = FamilyManager.getInstance().getFamilyId();
			mFamilyService.renameDevice(familyId, activity.deviceId, newName);
			result = 1;
		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	protected void onRenameResult(Integer result) {
		progressDialog.dismiss();
		// Any value other than 1, that is -1, counts as failure and keeps the screen open.
		if (result == 1) {
            CommonUtils.showToast(activity, "修改成功");
            // deviceName gets the new name, the same global the gateway list sets on a tap.
            AppGlobals.deviceName = newName;
			activity.finish();
		}else {
            CommonUtils.showToast(activity, "修改失败，请重试");
		}
	}

}
