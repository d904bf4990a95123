/*
 * Binds the seven public view fields of ShareHeadView from a source by resource id and clears them
 * again. For each field, inject first finds the view with findRequiredView and then casts it to
 * the field's declared type. reset nulls the same seven fields so the target stops holding the
 * views.
 */
package com.cn21.ecloud.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;

public class ShareHeadView$$ViewInjector<T extends ShareHeadView> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails when an id is absent, and its message names the field. A layout without
   * any one of these ids therefore stops injection with that field's name instead of leaving a
   * null field.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_rlyt, "field 'h_header'");
    target.h_header = finder.castView(view, R.id.top_rlyt, "field 'h_header'");
    view = finder.findRequiredView(source, R.id.header_default_menu, "field 'h_header_default_menu'");
    target.h_header_default_menu = finder.castView(view, R.id.header_default_menu, "field 'h_header_default_menu'");
    view = finder.findRequiredView(source, R.id.header_rlt, "field 'h_left_rlyt'");
    target.h_left_rlyt = finder.castView(view, R.id.header_rlt, "field 'h_left_rlyt'");
    view = finder.findRequiredView(source, R.id.head_transfer_rlyt, "field 'h_head_transfer_rlyt'");
    target.h_head_transfer_rlyt = finder.castView(view, R.id.head_transfer_rlyt, "field 'h_head_transfer_rlyt'");
    view = finder.findRequiredView(source, R.id.head_right_flyt, "field 'head_right_flyt'");
    target.head_right_flyt = finder.castView(view, R.id.head_right_flyt, "field 'head_right_flyt'");
    view = finder.findRequiredView(source, R.id.beshare, "field 'beshare'");
    target.beshare = finder.castView(view, R.id.beshare, "field 'beshare'");
    view = finder.findRequiredView(source, R.id.share, "field 'share'");
    target.share = finder.castView(view, R.id.share, "field 'share'");
  }

  /**
   * Sets every field that inject assigned back to null. Clear any field you add to inject here as
   * well, or it keeps a reference to its view.
   */
  @Override public void reset(T target) {
    target.h_header = null;
    target.h_header_default_menu = null;
    target.h_left_rlyt = null;
    target.h_head_transfer_rlyt = null;
    target.head_right_flyt = null;
    target.beshare = null;
    target.share = null;
  }
}
