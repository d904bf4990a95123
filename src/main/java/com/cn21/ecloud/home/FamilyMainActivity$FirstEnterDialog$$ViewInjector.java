/*
 * Binds the go-bind text view of FamilyMainActivity.FirstEnterDialog from the dialog's inflated
 * view, fails if the id is missing, and clears the field on reset.
 */
package com.cn21.ecloud.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;

public class FamilyMainActivity$FirstEnterDialog$$ViewInjector<T extends FamilyMainActivity.FirstEnterDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.go_bind_tv, "field 'mGoBindTv'");
    target.mGoBindTv = finder.castView(view, R.id.go_bind_tv, "field 'mGoBindTv'");
  }

  @Override public void reset(T target) {
    target.mGoBindTv = null;
  }
}
