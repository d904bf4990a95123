/*
 * Binds a scanned family login code using the current session's access token, following the same
 * dialog, background call and result path as BindAccountTask. doInBackground runs bindWithToken,
 * whose Boolean goes to showBindResult. showBindResult dismisses the dialog, reports through
 * CaptureActivity.showLoginResult and finishes the activity.
 */
package com.cn21.ecloud.zxing.activity;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.service.SessionHolder;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;

class BindTokenTask extends BaseAsyncTask {
	final CaptureActivity activity;
	LoadingDialog progressDialog = null;
	final String code;
	Exception error = null;
	
	BindTokenTask(CaptureActivity activity, BaseActivity baseActivity, String code) {
		super(baseActivity);
		this.activity = activity;
		this.code = code;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return bindWithToken((Void[]) params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		showBindResult((Boolean) result);
	}
	
	@Override
	protected void onPreExecute() {
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(activity);
			progressDialog.setMessage("已扫描，正在绑定");
			progressDialog.setOnCancelListener(new BindTokenCancelListener(this));
		}
		progressDialog.show();
	}
	
	protected Boolean bindWithToken(Void... v) {
		boolean success = false;
		try {
			ensureEcloudService();
			// If getSession() returns null the dereference throws; like any other exception it is
			// caught below, so the task reports false with the exception kept in error.
			ecloudService.bindFamilyQrCode(code, SessionHolder.getInstance().getSession().geteAccessToken());
            success = true;
        } catch (Exception e) {
        	error = e;
            e.printStackTrace();
        }
		return success;
	}
	
	protected void showBindResult(Boolean success) {
		if (!activity.isFinishing()) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			activity.showLoginResult(success, error);
            activity.finish();
		}
	}
}
