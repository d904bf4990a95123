/*
 * Binds a DateViewHolder's date label, select-all icon and content layout to the views with
 * matching ids inside a row view, and clears those fields again on reset. Each lookup is required,
 * so a row layout lacking one of the ids fails at injection with an error naming the field.
 */
package com.cn21.ecloud.filemanage.ui.listworker;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;

public class CategoryPicListWorker$DateViewHolder$$ViewInjector<T extends CategoryPicListWorker.DateViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pic_frag_date_show_txt, "field 'dateShowTxt'");
    target.dateShowTxt = finder.castView(view, R.id.pic_frag_date_show_txt, "field 'dateShowTxt'");
    view = finder.findRequiredView(source, R.id.pic_frag_date_selall_iv, "field 'selAllIv'");
    target.selAllIv = finder.castView(view, R.id.pic_frag_date_selall_iv, "field 'selAllIv'");
    view = finder.findRequiredView(source, R.id.pic_frag_content_Ll, "field 'picFragContentLl'");
    target.picFragContentLl = finder.castView(view, R.id.pic_frag_content_Ll, "field 'picFragContentLl'");
  }

  /**
   * Nulls the three fields so the holder no longer refers to the row's views.
   */
  @Override public void reset(T target) {
    target.dateShowTxt = null;
    target.selAllIv = null;
    target.picFragContentLl = null;
  }
}
