/*
 * Adds memberAccount to the family identified by the activity's mFamilyId in the background,
 * behind a loading dialog. addMember makes the service call and keeps any exception;
 * onAddMemberResult then closes the dialog and either reloads the members or reports the failure.
 */
package com.cn21.ecloud.home;

import android.widget.Toast;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;

final class AddFamilyMemberTask extends BaseAsyncTask {
	LoadingDialog progressDialog;
	final FamilySettingActivity activity;
	final String memberAccount;
	/**
	 * Written by addMember on failure and read by onAddMemberResult to choose the error toast over
	 * the generic retry message.
	 */
	Exception exception;
	
	AddFamilyMemberTask(FamilySettingActivity activity, BaseActivity baseActivity, String memberAccount) {
		super(baseActivity);
		this.activity = activity;
		this.memberAccount = memberAccount;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return addMember((Void[])params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		onAddMemberResult((Boolean)result);
	}
	
	@Override
	protected void onPreExecute() {
		progressDialog = new LoadingDialog(activity);
		progressDialog.show();
	}
	
	protected Boolean addMember(Void... params) {
		boolean result = false;
		try {
			ensureFamilyService();
			mFamilyService.addFamilyMember(activity.mFamilyId, memberAccount);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			exception = e;
		}
		return result;
	}
	
	protected void onAddMemberResult(Boolean result) {
		// While the activity is finishing nothing happens, not even closing the dialog.
		if (!activity.isFinishing()) {
			if(progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (result) {
				activity.loadMembers();
			}else {
				if (exception != null) {
					activity.showErrorToast(exception);
				}else {
					Toast.makeText(activity, "添加失败，请重试", Toast.LENGTH_SHORT).show();
				}
				
			}
		}
	}
}
