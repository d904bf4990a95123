/*
 * Submits the entered private-zone code on a background thread and shows the outcome on
 * PrivateZoneCheckActivity. verifyCode logs in with the code and returns 1 on success, or -1 with
 * the exception kept. showVerifyResult then calls checkSafeQuestion on success, or maps the
 * server's reason code to a message in lockedText on failure. The loading dialog lives on the
 * activity, so it is created once and reused across attempts.
 */
package com.cn21.ecloud.activity;

import android.graphics.Color;

import com.cn21.base.log.Logger;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;

class PrivateZoneVerifyTask extends BaseAsyncTask<String, Void, Integer> {
    Exception exception;

    final PrivateZoneCheckActivity activity;

    PrivateZoneVerifyTask(PrivateZoneCheckActivity privateZoneCheckActivity, BaseActivity baseActivity) {
        super(baseActivity);
        this.activity = privateZoneCheckActivity;
    }

    @Override
    protected Integer doInBackground(String... params) {
        return this.verifyCode(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        this.showVerifyResult(result);
    }

    @Override
    protected void onPreExecute() {
        if(this.activity.loadingDialog == null) {
            this.activity.loadingDialog = new LoadingDialog(this.activity);
        }

        this.activity.loadingDialog.setMessage("正在验证登录，请稍候...");
        this.activity.loadingDialog.show();
    }

    protected Integer verifyCode(String... params) {
        int result = -1;
        try {
            this.ensureEcloudService();
            // Only params[0] is sent.
            this.ecloudService.safeAccessKeyLogin(params[0]);
            result = 1;
        }
        catch(Exception e) {
            this.exception = e;
            e.printStackTrace();
        }

        return Integer.valueOf(result);
    }

    protected void showVerifyResult(Integer result) {
        if(this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }

        if(result.intValue() == 1) {
            Logger.v("SAFEACCESSKEYLOGIN", "验证成功！");
            this.activity.checkSafeQuestion();
        }
        else {
            if(this.exception != null && (this.exception instanceof ECloudResponseException)) {
                // Reasons 54 and 20 both show the wrong-code message, 55 shows the invalid-code
                // message and 21 the login-timeout message, all in red.
                if((((ECloudResponseException)this.exception).getReason() != 54) && (((ECloudResponseException)this.exception).getReason() != 20)) {
                    if(((ECloudResponseException)this.exception).getReason() == 55) {
                        this.activity.lockedText.setText("验证码无效，请重新输入");
                        this.activity.lockedText.setTextColor(Color.parseColor("#ff3d3d"));
                    }
                    else if(((ECloudResponseException)this.exception).getReason() == 21) {
                        this.activity.lockedText.setText("登录超时，请重新登录");
                        this.activity.lockedText.setTextColor(Color.parseColor("#ff3d3d"));
                    }
                }
                else {
                    this.activity.lockedText.setText("验证码错误，请重新输入");
                    this.activity.lockedText.setTextColor(Color.parseColor("#ff3d3d"));
                }
            }
            else {
                // Failures without a response exception, including network errors and a missing
                // exception, show a generic login-failed text and keep its current colour.
                this.activity.lockedText.setText("登录失败");
            }

            // Every failed verification clears privateZoneLoggedIn, whatever the cause.
            AppGlobals.privateZoneLoggedIn = false;
        }
    }
}
