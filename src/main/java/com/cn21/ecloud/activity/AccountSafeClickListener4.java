/*
 * Click handler that logs the user out through the account-safety activity it was built with,
 * whichever view was clicked.
 */
package com.cn21.ecloud.activity;

import android.view.View;

class AccountSafeClickListener4 implements View.OnClickListener {
    final AccountSafeActivity activity;

    AccountSafeClickListener4(AccountSafeActivity accountSafeActivity) {
        this.activity = accountSafeActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.logout();
    }
}
