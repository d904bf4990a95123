/*
 * Loads the current family's storage info in the background and writes used and total space into
 * the family_size_tv text view. The family id comes from the FamilyManager singleton; failures are
 * printed and yield null, which leaves the text unchanged.
 */
package com.cn21.ecloud.home;

import android.widget.TextView;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.service.FamilyManager;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.sdk.family.netapi.bean.UserInfo;

final class LoadUserInfoTask extends BaseAsyncTask {
	LoadingDialog progressDialog;
	final FamilySettingActivity activity;
	Exception exception;
	LoadUserInfoTask(FamilySettingActivity activity, BaseActivity baseActivity) {
		super(baseActivity);
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return loadUserInfo((Void[])params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		onUserInfoLoaded((UserInfo)result);
	}
	@Override
	protected void onPreExecute() {
		progressDialog = new LoadingDialog(activity);
		progressDialog.show();
	}
	
	protected UserInfo loadUserInfo(Void... params) {
		UserInfo userInfo = null;
		try {
			ensureFamilyService();
			long familyId=FamilyManager.getInstance().getFamilyId();
			userInfo = mFamilyService.getUserInfo(familyId);
		} catch (Exception e) {
			exception = e;
			e.printStackTrace();
		}
		return userInfo;
	}
	
	protected void onUserInfoLoaded(UserInfo result) {
		// Nothing is done once the activity is finishing, including dismissing the dialog.
		if (!activity.isFinishing()) {
			if(progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (result != null) {
				TextView sizeTv = (TextView) activity.findViewById(R.id.family_size_tv);
				// Used space is capacity minus available: with capacity 100 and available 40, the
				// text is formatSize(60) + "/" + formatSize(100).
				sizeTv.setText(activity.formatSize((result.capacity-result.available)) + "/" + activity.formatSize(result.capacity));
			}
		}
	}
}
