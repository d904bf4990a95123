/*
 * Starts a cached-token login when the auto-login broadcast arrives, and tells listeners through
 * EventBus when that login fails in ways that need the user. A receiver instance allows one
 * attempt at a time through the loggingIn flag, which doAutoLogin sets and either callback method
 * clears.
 */
package com.cn21.ecloud.notifycation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cn21.ecloud.accountops.tasks.CacheTokenLoginTask;
import com.cn21.ecloud.accountops.tasks.DynamicPwdRequester;
import com.cn21.ecloud.accountops.tasks.LoginCallback;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import org.simple.eventbus.EventBus;

public class AutoLoginReceiver extends BroadcastReceiver {
    /**
     * Set before the request starts and cleared in both onFinish and onFail, so a second broadcast
     * on this instance is ignored while a request is pending.
     */
    private boolean loggingIn = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intent的action是intern过的字符串
        if("com.cn21.ecloud.ACTION_AUTO_LOGIN" == intent.getAction()){
            doAutoLogin();
        }
    }

    private void doAutoLogin(){
        //尝试登陆
        if (!loggingIn) {
            loggingIn = true;
            DynamicPwdRequester requester = new DynamicPwdRequester(new AutoLoginCallback());
            requester.loginWithCachedToken();
        }
    }

    private void postLoginFailure(){
        // Subscribers tagged "auto_login_failure" receive the value true.
        EventBus.getDefault().post(true, "auto_login_failure");
    }

    class AutoLoginCallback implements LoginCallback {

        @Override
        public void onFinish() {
            loggingIn = false;
            DynamicPwdRequester.onSessionChanged("");
        }

        @Override
        public void onFail(Throwable t) {
            loggingIn = false;
            // Only a response error with reason 76, or a missing cached token, is posted as a
            // failure; any other error just clears the flag.
            if (t instanceof ECloudResponseException) {
                ECloudResponseException ecE = (ECloudResponseException) t;
                if (ecE.getReason() == 76) {
                    postLoginFailure();
                }
            } else if (t instanceof CacheTokenLoginTask.CacheTokenMissingException) {
                postLoginFailure();
            }
        }
    }
}
