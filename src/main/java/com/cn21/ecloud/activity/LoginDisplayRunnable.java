/*
 * Runnable that calls LoginActivity.hideQuickTip with true each time it runs.
 */
package com.cn21.ecloud.activity;

class LoginDisplayRunnable implements Runnable {
    final LoginActivity activity;
    
    LoginDisplayRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.hideQuickTip(true);
    }
}
