/*
 * ButterKnife injector that binds the fragment's mListView to the layout view with id listview,
 * failing through findRequiredView when that view is missing; reset clears the field again.
 */
package com.cn21.ecloud.activity.fragment.transfer;

import android.view.View;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;

public class TransferingFileFragment$$ViewInjector<T extends TransferingFileFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
  }
}
