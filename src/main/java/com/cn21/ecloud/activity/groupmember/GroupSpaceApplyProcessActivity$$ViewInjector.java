/*
 * Binds the two views of GroupSpaceApplyProcessActivity by id. inject looks up each required view
 * in the source and assigns it, cast, to the target's field, and reset sets both fields back to
 * null.
 */
package com.cn21.ecloud.activity.groupmember;

import android.view.View;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;

public class GroupSpaceApplyProcessActivity$$ViewInjector<T extends GroupSpaceApplyProcessActivity> implements ButterKnife.Injector<T> {

@Override
public void inject(final ButterKnife.Finder finder, final T target, Object source) {
  View view;
  // findRequiredView fails with the given field description when the id is not in the layout.
  view = finder.findRequiredView(source, R.id.auditmember_listview, "field 'mListView'");
  target.mListView = finder.castView(view, R.id.auditmember_listview, "field 'mListView'");
  view = finder.findRequiredView(source, R.id.fl_listview, "field 'flListview'");
  target.flListview = finder.castView(view, R.id.fl_listview, "field 'flListview'");
}

@Override
public void reset(T target) {
  target.mListView = null;
  target.flListview = null;
}
}
