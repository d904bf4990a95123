/*
 * Binds each header field of a HeadView to the view with the matching resource id, found through
 * the given finder, and clears those fields again on reset. inject looks up every id with
 * findRequiredView, which fails with the quoted field description when the id is absent. It then
 * casts the view to the field's declared type and assigns it. reset sets the same thirteen fields
 * back to null, so the target stops holding the views.
 */
package com.cn21.ecloud.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;

public class HeadView$$ViewInjector<T extends HeadView> implements ButterKnife.Injector<T> {
  /**
   * The source is what the finder searches; for HeadView it is the Activity. The target's fields
   * must not be private, because they are written directly from here.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.master_head, "field 'h_header'");
    target.h_header = finder.castView(view, R.id.master_head, "field 'h_header'");
    view = finder.findRequiredView(source, R.id.m_head_left_rlyt, "field 'h_left_rlyt'");
    target.h_left_rlyt = finder.castView(view, R.id.m_head_left_rlyt, "field 'h_left_rlyt'");
    view = finder.findRequiredView(source, R.id.m_head_right_more_flyt, "field 'h_right_flyt'");
    target.h_right_flyt = finder.castView(view, R.id.m_head_right_more_flyt, "field 'h_right_flyt'");
    view = finder.findRequiredView(source, R.id.m_head_left, "field 'h_left'");
    target.h_left = finder.castView(view, R.id.m_head_left, "field 'h_left'");
    view = finder.findRequiredView(source, R.id.m_head_right, "field 'h_right'");
    target.h_right = finder.castView(view, R.id.m_head_right, "field 'h_right'");
    view = finder.findRequiredView(source, R.id.m_head_right_bg, "field 'h_right_bg'");
    target.h_right_bg = finder.castView(view, R.id.m_head_right_bg, "field 'h_right_bg'");
    view = finder.findRequiredView(source, R.id.m_left_new_msg_iv, "field 'm_left_new_msg_iv'");
    target.m_left_new_msg_iv = finder.castView(view, R.id.m_left_new_msg_iv, "field 'm_left_new_msg_iv'");
    view = finder.findRequiredView(source, R.id.m_right_new_msg_iv, "field 'm_right_new_msg_iv'");
    target.m_right_new_msg_iv = finder.castView(view, R.id.m_right_new_msg_iv, "field 'm_right_new_msg_iv'");
    view = finder.findRequiredView(source, R.id.m_head_title, "field 'h_title'");
    target.h_title = finder.castView(view, R.id.m_head_title, "field 'h_title'");
    view = finder.findRequiredView(source, R.id.m_right_btn, "field 'h_btn'");
    target.h_btn = finder.castView(view, R.id.m_right_btn, "field 'h_btn'");
    view = finder.findRequiredView(source, R.id.m_head_right_txt, "field 'h_right_txt'");
    target.h_right_txt = finder.castView(view, R.id.m_head_right_txt, "field 'h_right_txt'");
    // h_bottom_line is declared as a plain View, so the found view is assigned without a castView
    // check.
    view = finder.findRequiredView(source, R.id.m_head_bottom_line, "field 'h_bottom_line'");
    target.h_bottom_line = view;
    view = finder.findRequiredView(source, R.id.m_head_left_txt, "field 'h_left_txt'");
    target.h_left_txt = finder.castView(view, R.id.m_head_left_txt, "field 'h_left_txt'");
  }

  /**
   * Drops every reference that inject set; the target's fields stay null until inject runs again.
   */
  @Override public void reset(T target) {
    target.h_header = null;
    target.h_left_rlyt = null;
    target.h_right_flyt = null;
    target.h_left = null;
    target.h_right = null;
    target.h_right_bg = null;
    target.m_left_new_msg_iv = null;
    target.m_right_new_msg_iv = null;
    target.h_title = null;
    target.h_btn = null;
    target.h_right_txt = null;
    target.h_bottom_line = null;
    target.h_left_txt = null;
  }
}
