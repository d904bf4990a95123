package com.cn21.ecloud.activity;

import android.content.Intent;
import android.view.View;

import com.cn21.ecloud.family.AccountLogoutManager;
import com.cn21.ecloud.utils.AppPreferences;

/**
 * Handles the forgot-gesture choice in SetGesturePasswordActivity. After five or more wrong
 * patterns, or once allowCancel has been set, it logs the account out and opens
 * AccountLoginActivity with isFromSetting. It then clears the stored gesture password, disables
 * gestures and finishes. Otherwise it only closes the dialog and hides the bottom hint.
 */
class GestureForgetClickListener implements View.OnClickListener {

    final SetGesturePasswordActivity activity;

    GestureForgetClickListener(SetGesturePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(this.activity.errorCount >= 5 || this.activity.allowCancel) {
            new AccountLogoutManager().logout(this.activity);
            Intent intent = new Intent(this.activity.activity, AccountLoginActivity.class);
            intent.putExtra("isFromSetting", true);
            this.activity.startActivity(intent);
            AppPreferences.setGesturePassword(this.activity.activity, "");
            AppPreferences.setGestureEnabled(this.activity.activity.getApplicationContext(), false);
            this.activity.activity.finish();
        }
        else {
            if(this.activity.dialogWidget != null) {
                this.activity.dialogWidget.dismiss();
                this.activity.dialogWidget = null;
                this.activity.bottomText.setVisibility(View.INVISIBLE);
            }

            // canFinish is set even when no dialog was open.
            this.activity.canFinish = true;
        }
    }
}
