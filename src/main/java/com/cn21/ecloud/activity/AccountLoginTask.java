/*
 * Runs the account login off the UI thread and reports the outcome to the owning login activity.
 * The background step calls the activity's performLogin and keeps any exception it throws, and the
 * post-execute step hands the session and that exception back together to onLoginResult.
 * Cancelling also flags the activity as cancelled and aborts whichever of its API clients exist.
 */
package com.cn21.ecloud.activity;

import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.netapi.ApiSession;

class AccountLoginTask extends BaseAsyncTask {

	final AccountLoginActivity accountLoginActivity;

	/**
	 * Written on the background thread when performLogin throws, then read in onLoginResult; it
	 * stays null when the login succeeds.
	 */
	private Exception loginException;

	AccountLoginTask(AccountLoginActivity accountLoginActivity) {
		super();
		this.accountLoginActivity = accountLoginActivity;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return loginInBackground((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onLoginResult((ApiSession) result);
	}

	protected ApiSession loginInBackground(Void... params) {
		ApiSession apiSession = null;

		try {
			apiSession = accountLoginActivity.performLogin();
		} catch (Exception e) {
			e.printStackTrace();

			loginException = e;
		}

		return apiSession;
	}

	protected void onLoginResult(ApiSession apiSession) {
		accountLoginActivity.onLoginResult(apiSession, loginException);
	}

	@Override
	public void cancel() {
		super.cancel();

		accountLoginActivity.cancelled = true;

		if (accountLoginActivity.apiClient != null) {
			accountLoginActivity.apiClient.abortService();
		}

		if (accountLoginActivity.userInfoApi != null) {
			accountLoginActivity.userInfoApi.abortService();
		}
	}
}
