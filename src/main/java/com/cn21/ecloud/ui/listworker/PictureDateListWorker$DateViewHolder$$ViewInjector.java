/*
 * Binds a date row's label and select-all icon into a DateViewHolder by resource id, and nulls
 * both fields again on reset.
 */
package com.cn21.ecloud.ui.listworker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;

public class PictureDateListWorker$DateViewHolder$$ViewInjector<T extends PictureDateListWorker.DateViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted field
    // description names the missing field in that error.
    view = finder.findRequiredView(source, R.id.loc_date_show_txt, "field 'dateShowTxt'");
    target.dateShowTxt = finder.castView(view, R.id.loc_date_show_txt, "field 'dateShowTxt'");
    view = finder.findRequiredView(source, R.id.loc_date_selall_iv, "field 'selAllIv'");
    target.selAllIv = finder.castView(view, R.id.loc_date_selall_iv, "field 'selAllIv'");
  }

  @Override public void reset(T target) {
    target.dateShowTxt = null;
    target.selAllIv = null;
  }
}
