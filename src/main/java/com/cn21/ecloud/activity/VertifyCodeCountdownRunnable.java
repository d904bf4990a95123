/*
 * Resend countdown for the verification code button, driven by the activity's retryState. Each
 * positive run disables the button, shows the seconds left, decrements the count and reposts
 * itself one second later. At zero, it restores a clickable blue resend label.
 */
package com.cn21.ecloud.activity;

import android.graphics.Color;

class VertifyCodeCountdownRunnable implements Runnable {
    final MessageVertifyLoginActivity activity;
    
    VertifyCodeCountdownRunnable(MessageVertifyLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.retryState == 0) {
            this.activity.mGetVertifyCodeBtn.setText("重发验证码");
            this.activity.mGetVertifyCodeBtn.setTextColor(Color.parseColor("#3b8fe5"));
            this.activity.mGetVertifyCodeBtn.setClickable(true);
        } else if (this.activity.retryState > 0) {
            this.activity.mGetVertifyCodeBtn.setClickable(false);
            this.activity.mGetVertifyCodeBtn.setTextColor(Color.parseColor("#cccccc"));
            this.activity.mGetVertifyCodeBtn.setText(this.activity.retryState + "秒后重发");
            this.activity.retryState--;
            this.activity.mHandler.postDelayed(this, 1000L);
        }

    }
}
