/*
 * Forwards view clicks to AccountSafeActivity.onClick through ButterKnife's
 * DebouncingOnClickListener, which drops repeat clicks that arrive right after one has been
 * handled.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AccountSafeDebouncingClickListener extends DebouncingOnClickListener {
    final AccountSafeActivity$$ViewInjector injector;
    final AccountSafeActivity activity;

    AccountSafeDebouncingClickListener(AccountSafeActivity$$ViewInjector injector, AccountSafeActivity activity){
        super();
        this.injector = injector;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // doClick is the hook the superclass calls once a click passes its debounce check.
        this.activity.onClick(view);
    }
}
