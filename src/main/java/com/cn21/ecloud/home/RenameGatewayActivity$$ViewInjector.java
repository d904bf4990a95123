/*
 * Binds the rename edit field of a RenameGatewayActivity to mEdittext by resource id, failing if
 * the view is absent. reset sets the field back to null.
 */
package com.cn21.ecloud.home;

import android.view.View;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;

public class RenameGatewayActivity$$ViewInjector<T extends RenameGatewayActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.yme_rename_edit, "field 'mEdittext'");
    target.mEdittext = finder.castView(view, R.id.yme_rename_edit, "field 'mEdittext'");
  }

  @Override public void reset(T target) {
    target.mEdittext = null;
  }
}
