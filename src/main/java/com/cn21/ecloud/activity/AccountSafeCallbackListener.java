/*
 * Routes callbacks from the account library's CtListener to AccountSafeActivity by the integer
 * "result" field of the JSON. Two codes post a Runnable to the UI thread, one only sets
 * hasPendingUpdate on the activity, and any other code is just logged.
 */
package com.cn21.ecloud.activity;

import cn.com.chinatelecom.account.lib.app.helper.listener.CtListener;

import com.cn21.base.log.Logger2;

import org.json.JSONObject;

class AccountSafeCallbackListener implements CtListener {
    final AccountSafeActivity activity;

    AccountSafeCallbackListener(AccountSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallBack(JSONObject res) {
        if (res == null) {
            Logger2.e("account", "callback null on my page");
            return;
        }
        Logger2.d("account", res.toString());
        // A missing "result" key reads as 0, which matches no branch, so such a callback is only
        // logged.
        int result = res.optInt("result", 0);
        if (-7001 == result) {
            this.activity.runOnUiThread(new WebViewCloseRunnable(this));
        } else if (-7004 == result) {
            this.activity.hasPendingUpdate = true;
        } else if (-7005 == result) {
            this.activity.runOnUiThread(new PasswordChangedRunnable(this));
        }
    }
}
