/*
 * Click handler that leaves the main page for account login. It starts AccountLoginActivity,
 * dismisses the relogin dialog, then finishes MainPageActivity.
 */
package com.cn21.ecloud.activity;

import android.content.Intent;
import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;

class MainPageSwitchAccountListener extends ClickListenerBase {
    final MainPageActivity activity;
    
    MainPageSwitchAccountListener(MainPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View view) {
        Intent intent = new Intent(this.activity, AccountLoginActivity.class);
        this.activity.startActivity(intent);
        // The dialog is dismissed before finish, so it is not left attached to a finishing
        // activity.
        this.activity.reloginDialog.dismiss();
        this.activity.finish();
    }
}
