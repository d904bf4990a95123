/*
 * Binds the list view and status text of BindGatewayAcitivity when ButterKnife.inject runs, and
 * clears both references on reset.
 */
package com.cn21.ecloud.home;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;

public class BindGatewayAcitivity$$ViewInjector<T extends BindGatewayAcitivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so a layout missing either id fails here instead of leaving a null
   * field; castView then assigns the view as the field's type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview_bind_yueme, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview_bind_yueme, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.show_txt, "field 'mShowTv'");
    target.mShowTv = finder.castView(view, R.id.show_txt, "field 'mShowTv'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
    target.mShowTv = null;
  }
}
