/*
 * Fetches the current user's extended info in the background while a loading dialog is shown, then
 * copies it into AppGlobals.userInfoExt and sets the activity's safePhone from it. A failed fetch
 * is only printed and yields null, and then the global info and safePhone are left as they were.
 */
package com.cn21.ecloud.common.setting.userinfo;

import com.cn21.ecloud.analysis.bean.UserInfoExt;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;

class LoadUserInfoTask extends BaseAsyncTask<Void, Void, UserInfoExt> {
	final UpdateSafePhoneActivity activity;
	private LoadingDialog progressDialog;
	
    LoadUserInfoTask(UpdateSafePhoneActivity activity, BaseActivity baseActivity) {
    	super(baseActivity);
    	this.activity = activity;
    }
    
    @Override
    protected void onPreExecute() {
    	// The dialog is created lazily here, and showUserInfo relies on it already being non-null.
    	if (progressDialog == null) {
    		progressDialog = new LoadingDialog(activity);
    		progressDialog.setMessage("正在获取用户信息...");
    	}
    	progressDialog.show();
    }

    @Override
    protected UserInfoExt doInBackground(Void... params) {
        return loadUserInfo(params);
    }

    @Override
    protected void onPostExecute(UserInfoExt result) {
        showUserInfo(result);
    }

    protected UserInfoExt loadUserInfo(Void... params) {
	UserInfoExt info = null;
	try {
	    ensureEcloudService();
	    info = ecloudService.getCurrentUserInfoExt();
	} catch (Exception e) {
	    e.printStackTrace();
	}

	return info;
    }

    protected void showUserInfo(UserInfoExt result) {
	if (!activity.isFinishing()) {
	    if (progressDialog.isShowing()) {
	    	progressDialog.dismiss();
	    }
	    if (result != null) {
		// safePhone is read from the global object after copy rather than from result, so it
		// follows whatever copy stored there.
		AppGlobals.userInfoExt.copy(result);
		activity.safePhone = AppGlobals.userInfoExt._safeMobile;
	    }
	}
    }
}
