/*
 * Runs a family-cloud login when its auto-login broadcast arrives and posts a failure event on
 * EventBus if the login fails. The loggingIn flag keeps this instance from starting a second
 * FamilyLoginManager login until a callback reports success or failure.
 */
package com.cn21.ecloud.notifycation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.family.FamilyLoginManager;
import com.cn21.sdk.family.netapi.Session;

import org.simple.eventbus.EventBus;

public class FamilyAutoLoginReceiver extends BroadcastReceiver {
    private boolean loggingIn = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.cn21.family.ACTION_AUTO_LOGIN" == intent.getAction()) { // 家庭云自动登录
            doFamilyAutoLogin();
        }
    }

    private void doFamilyAutoLogin() {
        if (!loggingIn) {
            loggingIn = true;
            Logger2.v("FamilyAutoLoginReceiver", "doFamilyLogin()");
            FamilyLoginManager flm = new FamilyLoginManager(new FamilyLoginCallback());
            flm.login();
        }
    }

    private void postFamilyLoginFailure() {
        // Posts true under the tag "family_auto_login_failure"; every failure is reported,
        // whatever the exception.
        EventBus.getDefault().post(true, "family_auto_login_failure");
    }

    class FamilyLoginCallback implements FamilyLoginManager.LoginListener {
        @Override
        public void onLoginSuccess(Session session) {
            // Only the flag is cleared; the returned session is not used here.
            loggingIn = false;
        }

        @Override
        public void onLoginFailed(Exception e) {
            loggingIn = false;
            postFamilyLoginFailure();
        }
    }
}
