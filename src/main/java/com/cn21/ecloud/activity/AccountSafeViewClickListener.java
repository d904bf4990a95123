/*
 * Second debounced click listener built from the AccountSafeActivity injector and activity. Each
 * click it accepts goes straight to AccountSafeActivity.onClick with the clicked view.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AccountSafeViewClickListener extends DebouncingOnClickListener {
    final AccountSafeActivity$$ViewInjector injector;
    final AccountSafeActivity activity;
    
    AccountSafeViewClickListener(AccountSafeActivity$$ViewInjector injector, AccountSafeActivity activity) {
        super();
        this.injector = injector;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Nothing is handled here; the whole click is the activity's job.
        this.activity.onClick(view);
    }
}
