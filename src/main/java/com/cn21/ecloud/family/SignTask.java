/*
 * Background task behind the sign-in dialog. It shows a loading dialog, calls signIn on the ecloud
 * service, and keeps any thrown exception in lastError. On the result path it dismisses the
 * loading dialog. A non-null result marks the shared AppGlobals sign check as signed, passes it to
 * the callback and shows the success dialog. A null result shows the failure dialog with
 * lastError.
 */
package com.cn21.ecloud.family;

import com.cn21.ecloud.analysis.bean.UserSignResult;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.common.base.AsyncCallback;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;

final class SignTask extends BaseAsyncTask {
    final BaseActivity activity;
    final AsyncCallback callback;

    private Exception lastError = null;
    private LoadingDialog progressDialog = null;

    /**
     * The first activity goes to the base task and the second is used for dialogs. showSignDialog
     * passes the same object for both.
     */
    SignTask(BaseActivity baseActivity, BaseActivity activity, AsyncCallback callback) {
        super(baseActivity);

        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object[] os) {
        // The framework's Object array is cast back to Void[] for signIn.
        return signIn((Void[])os);
    }

    @Override
    protected  void onPostExecute(Object result) {
        onSignResult((UserSignResult) result);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new LoadingDialog(activity);
        progressDialog.show();
    }

    /**
     * Returns null on any exception and records that exception in lastError. ensureEcloudService
     * is called first so that ecloudService can be used.
     */
    protected UserSignResult signIn(Void... params) {
        UserSignResult result = null;
        try {
            ensureEcloudService();

            result = ecloudService.signIn();
        } catch(Exception e) {
            e.printStackTrace();
            lastError = e;
        }
        return result;
    }


    protected void onSignResult(UserSignResult result) {
        // A missing or finishing activity ends the method here, before any dialog is touched.
        if ((activity == null || activity.isFinishing())) {
            return;
        }
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }

        if (result != null) {
            // The shared AppGlobals.userSignCheckResult is set to 1 before it reaches the
            // callback, so the callback sees the signed state. The success dialog follows.
            AppGlobals.userSignCheckResult.result = 1;
            callback.onPostExecute(AppGlobals.userSignCheckResult);
            SignResultDialogs.showSignSuccessDialog(activity, result);
            
        } else {
            // lastError stays null when signIn returned null without throwing.
            SignResultDialogs.showSignFailDialog(activity, lastError);
        }
    }
}
