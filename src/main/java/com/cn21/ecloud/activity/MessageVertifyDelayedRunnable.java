/*
 * Runnable that hides the SMS-login error tip by calling MessageVertifyLoginActivity.hideErrorTip
 * with true when run.
 */
package com.cn21.ecloud.activity;

class MessageVertifyDelayedRunnable implements Runnable {
    final MessageVertifyLoginActivity activity;
    
    MessageVertifyDelayedRunnable(MessageVertifyLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.hideErrorTip(true);
    }
}
