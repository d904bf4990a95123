/*
 * Forwards debounced clicks on views bound by AccountSafeActivity$$ViewInjector to
 * AccountSafeActivity.onClick, with the clicked view passed along.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AccountSafeClickListener3 extends DebouncingOnClickListener {
  final AccountSafeActivity$$ViewInjector injector;

  final AccountSafeActivity activity;

  AccountSafeClickListener3(AccountSafeActivity$$ViewInjector injector, AccountSafeActivity activity) {
    this.injector = injector;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // The view is passed through so the activity's onClick can tell which bound view fired.
    activity.onClick(view);
  }
}
