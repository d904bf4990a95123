/*
 * Passes the account SDK's sign-in result to AccountLoginActivity. A non-empty access token is
 * stored on the activity together with the open id, and then startAsyncLogin runs. A missing
 * result, an empty token or a failure is reported through onLoginResult with a null first
 * argument.
 */
package com.cn21.ecloud.activity;

import android.text.TextUtils;

import cn.com.chinatelecom.account.lib.app.helper.listener.AuthResultListener;
import cn.com.chinatelecom.account.lib.base.entities.AuthResultModel;

import com.cn21.ecloud.netapi.exception.AccountSdkException;

class AccountLoginAuthListener implements AuthResultListener {
	final AccountLoginActivity activity;
	
	AccountLoginAuthListener(AccountLoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(AuthResultModel authResult) {
		// A null model and an empty token are handled the same way: onLoginResult gets null for
		// both of its arguments.
		if (authResult == null || TextUtils.isEmpty(authResult.accessToken)){
			activity.onLoginResult(null, null);
            return;
		}
											
		activity.accessToken = authResult.accessToken;
		activity.accountId = authResult.openId;
		
		activity.startAsyncLogin();
	}
	
	@Override
	public void onFail(AuthResultModel authResult) {
		// A non-zero code passes on the SDK's own code and message; a null model or a zero code
		// falls back to the generic unknown-error exception.
		if (authResult != null && authResult.result != 0) {
			AccountSdkException exp = new AccountSdkException(authResult.result, authResult.msg);
	        activity.onLoginResult(null, exp);
		} else {
			AccountSdkException exp = new AccountSdkException("未知错误");
			activity.onLoginResult(null, exp);
		}
	}
	
	@Override
	public void onCustomDeal(int resultCode, String msg) {
		//NO_OP
	}
}
