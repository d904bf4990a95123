/*
 * Runnable that calls LoginActivity.hideTip with true whenever it runs.
 */
package com.cn21.ecloud.activity;

class LoginRefreshRunnable implements Runnable {
    final LoginActivity activity;
    
    LoginRefreshRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.hideTip(true);
    }
}
