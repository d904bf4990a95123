/*
 * Binds LoadingDialog's single LoadingIcon field to the view with id loading_icon in the given
 * source, and reset sets it back to null.
 */
package com.cn21.ecloud.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;

public class LoadingDialog$$ViewInjector<T extends LoadingDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loading_icon, "field 'LoadingIcon'");
    target.LoadingIcon = finder.castView(view, R.id.loading_icon, "field 'LoadingIcon'");
  }

  @Override public void reset(T target) {
    target.LoadingIcon = null;
  }
}
