/*
 * Confirm button that logs the account out, opens the login screen with isFromSetting set, then
 * closes the dialog and the corp list.
 */
package com.cn21.ecloud.corp.Activity;

import android.content.Intent;
import android.view.View;

import com.cn21.ecloud.activity.AccountLoginActivity;
import com.cn21.ecloud.family.AccountLogoutManager;
import com.cn21.ecloud.ui.ConfirmDialog;

class LoginRedirectClickListener implements View.OnClickListener {
    final CorpListActivity activity;
    final ConfirmDialog dialog;

    LoginRedirectClickListener(CorpListActivity instance, ConfirmDialog confirmDialog) {
        this.activity = instance;
        this.dialog = confirmDialog;
    }

    @Override
    public void onClick(View v) {
        AccountLogoutManager accountLogoutManager = new AccountLogoutManager();
        // Logout comes first, so the session has ended before the login screen starts.
        accountLogoutManager.logout(activity);

        Intent intent = new Intent(activity, AccountLoginActivity.class);
        intent.putExtra("isFromSetting", true);
        activity.startActivity(intent);

        // The dialog is dismissed before the screen that owns it finishes.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        activity.finish();
    }

}
