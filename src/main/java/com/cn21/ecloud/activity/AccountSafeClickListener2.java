/*
 * Click listener for AccountSafeActivity. DebouncingOnClickListener drops rapid repeat clicks, and
 * doClick hands each accepted click's view to the activity's onClick.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AccountSafeClickListener2 extends DebouncingOnClickListener {
    final AccountSafeActivity$$ViewInjector injector;
    final AccountSafeActivity activity;
    
    AccountSafeClickListener2(AccountSafeActivity$$ViewInjector injector, AccountSafeActivity activity) {
        super();
        this.injector = injector;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The view is passed unchanged, so the activity's onClick decides what the click does.
        this.activity.onClick(view);
    }
}
