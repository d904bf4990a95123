/*
 * Handles the family-login scan type. It shows a cancellable loading dialog, computes a Boolean in
 * login on the background thread, and in showLoginResult reports it with a toast and an analytics
 * event before finishing the activity. Unlike the bind tasks, it reports on its own rather than
 * through CaptureActivity.showLoginResult.
 */
package com.cn21.ecloud.zxing.activity;

import android.widget.Toast;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.CommonUtils;

class FamilyLoginTask extends BaseAsyncTask {
	final CaptureActivity activity;
	LoadingDialog progressDialog = null;
	
	FamilyLoginTask(CaptureActivity activity, BaseActivity baseActivity) {
		super(baseActivity);
		this.activity = activity;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return login((Void[]) params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		showLoginResult((Boolean) result);
	}
	
	@Override
	protected void onPreExecute() {
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(activity);
			progressDialog.setMessage("已扫描，正在绑定");
			progressDialog.setOnCancelListener(new FamilyLoginCancelListener(this));
		}
		
		progressDialog.show();
	}
	
	protected Boolean login(Void ... v) {
		return false;
	}
	
	protected void showLoginResult(Boolean success) {
		// Nothing is touched once the activity is finishing; otherwise the dialog is closed, the
		// outcome reported, and the scanner is finished whether or not the login succeeded.
		if (!activity.isFinishing()) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			
			if (success) {
				Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
				CommonUtils.trackCustomEvent("family_qrcode_login_succeed", null);
	        } else {
	            Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
	            CommonUtils.trackCustomEvent("family_qrcode_login_failed", null);
	        }
            activity.finish();
		}
	}
}
