/*
 * Result handler for a dynamic-password request. It restarts the resend countdown at 59 and shows
 * an error when sending fails.
 */
package com.cn21.ecloud.activity;

import android.text.TextUtils;

import com.cn21.ecloud.accountops.tasks.DynamicPwdRequester;

class MessageVertifySendCodeCallback implements DynamicPwdRequester.ResultCallback {
    final MessageVertifyLoginActivity activity;
    
    MessageVertifySendCodeCallback(MessageVertifyLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, String message, Exception error) {
        // Runs on every result, failures included, so resending stays locked for the same time
        // either way. mRunnable is posted to mHandler straight after.
        this.activity.retryState = 59;
        this.activity.mHandler.post(this.activity.mRunnable);
        if (error != null) {
            this.activity.showError("动态密码发送失败");
        } else if (code != 0) {
            if (!TextUtils.isEmpty(message)) {
                this.activity.showError(message);
            } else {
                this.activity.showError("动态密码发送失败");
            }
        }

    }
}
