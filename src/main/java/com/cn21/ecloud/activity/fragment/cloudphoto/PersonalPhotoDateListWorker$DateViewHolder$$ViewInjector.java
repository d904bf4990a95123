/*
 * Binds the five views of a date header row into a DateViewHolder. inject looks each id up under
 * the source view and casts it to its field's type, failing with the quoted field name when the
 * view is missing or of the wrong type; reset clears the same five fields.
 */
package com.cn21.ecloud.activity.fragment.cloudphoto;

import android.view.View;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;

public class PersonalPhotoDateListWorker$DateViewHolder$$ViewInjector<T extends PersonalPhotoDateListWorker.DateViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pic_frag_date_show_txt, "field 'dateShowTxt'");
    target.dateShowTxt = finder.castView(view, R.id.pic_frag_date_show_txt, "field 'dateShowTxt'");
    view = finder.findRequiredView(source, R.id.pic_frag_date_selall_iv, "field 'selAllIv'");
    target.selAllIv = finder.castView(view, R.id.pic_frag_date_selall_iv, "field 'selAllIv'");
    view = finder.findRequiredView(source, R.id.pic_frag_content_Ll, "field 'picFragContentLl'");
    target.picFragContentLl = finder.castView(view, R.id.pic_frag_content_Ll, "field 'picFragContentLl'");
    view = finder.findRequiredView(source, R.id.pic_album_month_lyt, "field 'picAlbumMonthLyt'");
    target.picAlbumMonthLyt = finder.castView(view, R.id.pic_album_month_lyt, "field 'picAlbumMonthLyt'");
    view = finder.findRequiredView(source, R.id.pic_album_month_txt, "field 'picAlbumMonthTv'");
    target.picAlbumMonthTv = finder.castView(view, R.id.pic_album_month_txt, "field 'picAlbumMonthTv'");
  }

  /**
   * Clears exactly the fields inject sets, so the holder no longer holds references to the row's
   * views.
   */
  @Override public void reset(T target) {
    target.dateShowTxt = null;
    target.selAllIv = null;
    target.picFragContentLl = null;
    target.picAlbumMonthLyt = null;
    target.picAlbumMonthTv = null;
  }
}
