/*
 * Binds the gateway list view and the bind-device text view of a GatewayListActivity to its fields
 * by resource id, and reset sets both fields back to null.
 */
package com.cn21.ecloud.home;

import android.view.View;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;

public class GatewayListActivity$$ViewInjector<T extends GatewayListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the layout, and the quoted field name appears
    // in that error.
    view = finder.findRequiredView(source, R.id.listview_yueme, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview_yueme, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.bind_yueme_tv, "field 'mBindYuemeBtn'");
    target.mBindYuemeBtn = finder.castView(view, R.id.bind_yueme_tv, "field 'mBindYuemeBtn'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
    target.mBindYuemeBtn = null;
  }
}
