/*
 * Binds a ShareDetailAdapter row holder's userIcon and userName to views found by id in the row
 * view, casting each one to its field type. reset clears both so the holder no longer references
 * the row's views.
 */
package com.cn21.ecloud.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;

public class ShareDetailAdapter$ViewHolder$$ViewInjector<T extends ShareDetailAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'");
    target.userIcon = finder.castView(view, R.id.user_icon, "field 'userIcon'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
  }

  @Override public void reset(T target) {
    target.userIcon = null;
    target.userName = null;
  }
}
