/*
 * Binds three views of AddContactsActivity by id for ButterKnife. inject looks up each view as
 * required and casts the list and the layout to their field types. reset sets the same three
 * fields back to null.
 */
package com.cn21.ecloud.home;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;

public class AddContactsActivity$$ViewInjector<T extends AddContactsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // mSearchEdit is declared as a plain View, so no cast is needed here.
    view = finder.findRequiredView(source, R.id.edit, "field 'mSearchEdit'");
    target.mSearchEdit = view;
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.input_number_share_layout, "field 'mInputNumberShareLayout'");
    target.mInputNumberShareLayout = (RelativeLayout) finder.castView(view, R.id.input_number_share_layout, "field 'mInputNumberShareLayout'");
  }

  @Override public void reset(T target) {
    target.mSearchEdit = null;
    target.mListView = null;
    target.mInputNumberShareLayout = null;
  }
}
