/*
 * Forwards clicks on the account-safety screen's bound views to AccountSafeActivity.onClick. It
 * goes through ButterKnife's debouncing base class, so rapid repeat taps are dropped.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AccountSafeClickListener extends DebouncingOnClickListener {

    final AccountSafeActivity$$ViewInjector injector;
    final AccountSafeActivity activity;

    AccountSafeClickListener(AccountSafeActivity$$ViewInjector injector, AccountSafeActivity activity) {
        this.injector = injector;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
