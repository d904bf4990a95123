/*
 * Loads the current user's membership in the family given by the activity's mFamilyId and sets up
 * the logout button from it. loadMemberInfo runs the service call and keeps any exception;
 * onMemberInfoLoaded records the role and user id on the activity and then reports any stored
 * error.
 */
package com.cn21.ecloud.home;

import android.view.View;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.sdk.family.netapi.bean.FamilyMember;

final class LoadFamilyMemberTask extends BaseAsyncTask {
	LoadingDialog progressDialog;
	final FamilySettingActivity activity;
	Exception exception;
	LoadFamilyMemberTask(FamilySettingActivity activity, BaseActivity baseActivity) {
		super(baseActivity);
		this.activity = activity;
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		return loadMemberInfo((Void[])params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		onMemberInfoLoaded((FamilyMember)result);
	}
	
	@Override
	protected void onPreExecute() {
		progressDialog = new LoadingDialog(activity);
		progressDialog.show();
	}
	
	protected FamilyMember loadMemberInfo(Void... params) {
		FamilyMember result = null;
		try {
			ensureFamilyService();
			result = mFamilyService.getFamilyMemberInfo(activity.mFamilyId);
		} catch (Exception e) {
			exception = e;
			e.printStackTrace();
		}
		return result;
	}
	
	protected void onMemberInfoLoaded(FamilyMember result) {
		if (!activity.isFinishing()) {
			if(progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (result != null) {
				activity.currentUserRole = result.userRole;
				activity.currentUserId = result.userId;
				// Role 1 hides the button and every other role shows it, each with its own label.
				if (activity.currentUserRole == 1) {
					activity.mLogoutBtn.setText("注销家庭云");
					activity.mLogoutBtn.setVisibility(View.GONE);
				}else{
					activity.mLogoutBtn.setText("退出家庭云");
					activity.mLogoutBtn.setVisibility(View.VISIBLE);
				}
			}
			// A failure leaves result null, so only the error toast is shown.
			if (exception != null) {
				activity.showErrorToast(exception);
			}
		}
	}
}
