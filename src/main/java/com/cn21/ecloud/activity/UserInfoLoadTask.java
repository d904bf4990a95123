/*
 * Background task that fetches the current user's extended info behind a loading dialog. On the
 * main thread, it copies the result into the shared user info and refreshes the avatar, nickname
 * and account views. If the fetch fails, the error is printed and the result is null, so only the
 * dialog is closed. Nothing happens on screen if the activity is finishing.
 */
package com.cn21.ecloud.activity;

import com.cn21.ecloud.analysis.bean.UserInfoExt;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;

class UserInfoLoadTask extends BaseAsyncTask<Void, Void, UserInfoExt> {
    final AccountSafeActivity activity;
    private LoadingDialog progressDialog;

    UserInfoLoadTask(AccountSafeActivity accountSafeActivity, BaseActivity baseActivity) {
        super(baseActivity);
        this.activity = accountSafeActivity;
    }

    @Override
    protected UserInfoExt doInBackground(Void... params) {
        return loadUserInfo(params);
    }

    @Override
    protected void onPostExecute(UserInfoExt object) {
        handleUserInfo(object);
    }

    @Override
    protected void onPreExecute() {
        // The dialog is created only if this task does not already have one.
        if (this.progressDialog == null) {
            this.progressDialog = new LoadingDialog(this.activity);
            this.progressDialog.setMessage("正在获取用户信息...");
        }
        this.progressDialog.show();
    }

    protected UserInfoExt loadUserInfo(Void... params) {
        UserInfoExt userInfoExt = null;
        try {
            // Prepares the service with the activity's apiRequest before the fetch. An exception
            // from either step is caught and yields null.
            ensureServiceFor(this.activity.apiRequest);
            userInfoExt = ecloudService.getCurrentUserInfoExt();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userInfoExt;
    }

    protected void handleUserInfo(UserInfoExt userInfoExt) {
        if (!this.activity.isFinishing()) {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            if (userInfoExt != null) {
                // AppGlobals.userInfoExt is used without a null check, so it must already exist
                // when a result arrives.
                AppGlobals.userInfoExt.copy(userInfoExt);
                this.activity.loadAvatarUrl(userInfoExt._headPortraitUrl);
                this.activity.showNickName();
                this.activity.showAccount();
            }
        }
    }
}
