/*
 * ButterKnife injector for RemoteDownloadFragment. inject binds mListView to the R.id.listview
 * view found in the source, and reset sets the field back to null.
 */
package com.cn21.ecloud.home.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;

public class RemoteDownloadFragment$$ViewInjector<T extends RemoteDownloadFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {

      // findRequiredView fails when the source has no view with this id.
      target.mListView = finder.castView((View)finder.findRequiredView(source, R.id.listview, "field 'mListView'"), R.id.listview, "field 'mListView'");
  }

  @Override public void reset(T target) {

      target.mListView = null;
  }
}
