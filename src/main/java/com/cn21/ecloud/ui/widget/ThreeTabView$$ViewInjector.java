/*
 * Binds the twelve view fields of ThreeTabView from a source by resource id and nulls them again.
 * These are three tab containers, three tab labels, and a message row and count text for each tab.
 * Each field is found with findRequiredView and then cast to its declared type. ThreeTabView calls
 * this through ButterKnife.inject with its inflated child as the source.
 */
package com.cn21.ecloud.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;

public class ThreeTabView$$ViewInjector<T extends ThreeTabView> implements ButterKnife.Injector<T> {
  /**
   * Any missing id stops injection with an error that names the field. Once inject returns, all
   * twelve fields are non-null.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.first_tab_layout, "field 'first_tab_layout'");
    target.first_tab_layout = finder.castView(view, R.id.first_tab_layout, "field 'first_tab_layout'");
    view = finder.findRequiredView(source, R.id.second_tab_layout, "field 'second_tab_layout'");
    target.second_tab_layout = finder.castView(view, R.id.second_tab_layout, "field 'second_tab_layout'");
    view = finder.findRequiredView(source, R.id.third_tab_layout, "field 'third_tab_layout'");
    target.third_tab_layout = finder.castView(view, R.id.third_tab_layout, "field 'third_tab_layout'");
    view = finder.findRequiredView(source, R.id.first_tab, "field 'f_text'");
    target.f_text = finder.castView(view, R.id.first_tab, "field 'f_text'");
    view = finder.findRequiredView(source, R.id.second_tab, "field 's_text'");
    target.s_text = finder.castView(view, R.id.second_tab, "field 's_text'");
    view = finder.findRequiredView(source, R.id.third_tab, "field 't_text'");
    target.t_text = finder.castView(view, R.id.third_tab, "field 't_text'");
    // The message row and text fields pair up per tab. ThreeTabView.setMsgNum shows or hides each
    // row and writes the count into the matching text.
    view = finder.findRequiredView(source, R.id.first_msg_llyt, "field 'firstMsgLayout'");
    target.firstMsgLayout = finder.castView(view, R.id.first_msg_llyt, "field 'firstMsgLayout'");
    view = finder.findRequiredView(source, R.id.first_msg_tv, "field 'firstMsgText'");
    target.firstMsgText = finder.castView(view, R.id.first_msg_tv, "field 'firstMsgText'");
    view = finder.findRequiredView(source, R.id.second_msg_llyt, "field 'secondMsgLayout'");
    target.secondMsgLayout = finder.castView(view, R.id.second_msg_llyt, "field 'secondMsgLayout'");
    view = finder.findRequiredView(source, R.id.second_msg_tv, "field 'secondMsgText'");
    target.secondMsgText = finder.castView(view, R.id.second_msg_tv, "field 'secondMsgText'");
    view = finder.findRequiredView(source, R.id.third_msg_llyt, "field 'thirdMsgLayout'");
    target.thirdMsgLayout = finder.castView(view, R.id.third_msg_llyt, "field 'thirdMsgLayout'");
    view = finder.findRequiredView(source, R.id.third_msg_tv, "field 'thirdMsgText'");
    target.thirdMsgText = finder.castView(view, R.id.third_msg_tv, "field 'thirdMsgText'");
  }

  /**
   * Clears the same twelve fields that inject assigned, so a reset view no longer references the
   * inflated layout.
   */
  @Override public void reset(T target) {
    target.first_tab_layout = null;
    target.second_tab_layout = null;
    target.third_tab_layout = null;
    target.f_text = null;
    target.s_text = null;
    target.t_text = null;
    target.firstMsgLayout = null;
    target.firstMsgText = null;
    target.secondMsgLayout = null;
    target.secondMsgText = null;
    target.thirdMsgLayout = null;
    target.thirdMsgText = null;
  }
}
