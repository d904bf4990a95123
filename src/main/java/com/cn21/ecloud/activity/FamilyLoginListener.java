/*
 * Receives the family cloud login outcome for the share entry screen. Success goes on to start the
 * family share, and failure shows a short toast chosen by the kind of error.
 */
package com.cn21.ecloud.activity;

import android.widget.Toast;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.family.FamilyLoginManager;
import com.cn21.ecloud.utils.NetworkUtils;
import com.cn21.sdk.family.netapi.Session;

class FamilyLoginListener implements FamilyLoginManager.LoginListener {
    FamilyLoginListener(ShareEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginSuccess(Session session) {
        activity.startFamilyShare();
    }

    @Override
    public void onLoginFailed(Exception e) {
        // A null exception, or one that NetworkUtils does not classify as a network error, falls
        // through to the generic login-failure message.
        if (e != null && NetworkUtils.isNetworkException(e)) {
            Toast.makeText(activity, activity.getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "登录家庭云失败", Toast.LENGTH_SHORT).show();
        }
    }

    final ShareEntryActivity activity;
}
