/*
 * Routes a click on the attached view to AccountSafeActivity.onBackPressed, so the button behaves
 * like the system Back key.
 */
package com.cn21.ecloud.activity;

import android.view.View;

class AccountSafeBackListener implements View.OnClickListener {
    AccountSafeBackListener(AccountSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

    final AccountSafeActivity activity;
}
