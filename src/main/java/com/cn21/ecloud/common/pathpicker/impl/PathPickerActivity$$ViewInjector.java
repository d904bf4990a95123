/*
 * Binds PathPickerActivity's fourteen view fields from its content view and wires its two action
 * buttons. Each id is fetched as required, cast to the field's declared type and assigned. For
 * confirm_tv and newfolder_tv it also attaches a listener that calls onConfirmClick or
 * onNewFolderClick on the activity. ButterKnife.inject(this) in initViews runs this code, so the
 * fields stay null until then, and reset sets every field back to null.
 */
package com.cn21.ecloud.common.pathpicker.impl;

import android.view.View;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;

public class PathPickerActivity$$ViewInjector<T extends com.cn21.ecloud.common.pathpicker.impl.PathPickerActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with an error naming the field, so the layout must
    // define every id listed here.
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.service_error_layout, "field 'mServiceErrorLayout'");
    target.mServiceErrorLayout = finder.castView(view, R.id.service_error_layout, "field 'mServiceErrorLayout'");
    view = finder.findRequiredView(source, R.id.feeding_back, "field 'mFeedingBackBtn'");
    target.mFeedingBackBtn = finder.castView(view, R.id.feeding_back, "field 'mFeedingBackBtn'");
    view = finder.findRequiredView(source, R.id.refresh_btn, "field 'mServiceRefreshBtn'");
    target.mServiceRefreshBtn = finder.castView(view, R.id.refresh_btn, "field 'mServiceRefreshBtn'");
    view = finder.findRequiredView(source, R.id.network_error_layout, "field 'mNetworkErrorLayout'");
    target.mNetworkErrorLayout = finder.castView(view, R.id.network_error_layout, "field 'mNetworkErrorLayout'");
    view = finder.findRequiredView(source, R.id.network_refresh_btn, "field 'mNetworkRefreshBtn'");
    target.mNetworkRefreshBtn = finder.castView(view, R.id.network_refresh_btn, "field 'mNetworkRefreshBtn'");
    view = finder.findRequiredView(source, R.id.net_tip_text, "field 'mNetTipText'");
    target.mNetTipText = finder.castView(view, R.id.net_tip_text, "field 'mNetTipText'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
    target.mEmptyLayout = finder.castView(view, R.id.empty_layout, "field 'mEmptyLayout'");
    view = finder.findRequiredView(source, R.id.empty_btn, "field 'mEmptyBtn'");
    target.mEmptyBtn = finder.castView(view, R.id.empty_btn, "field 'mEmptyBtn'");
    view = finder.findRequiredView(source, R.id.empty_txt, "field 'mEmptyTxt'");
    target.mEmptyTxt = finder.castView(view, R.id.empty_txt, "field 'mEmptyTxt'");
    view = finder.findRequiredView(source, R.id.confirm_tv, "field 'mConfirm_tv' and method 'onConfirmClick'");
    target.mConfirm_tv = finder.castView(view, R.id.confirm_tv, "field 'mConfirm_tv'");
    // The listener gets both this injector and the target, but a click only reaches
    // target.onConfirmClick.
    view.setOnClickListener(new ConfirmClickListener(this, target));
    view = finder.findRequiredView(source, R.id.newfolder_tv, "field 'mNewFolder_tv' and method 'onNewFolderClick'");
    target.mNewFolder_tv = finder.castView(view, R.id.newfolder_tv, "field 'mNewFolder_tv'");
    // Same pattern as the confirm button: the field is stored first, then taps are routed to
    // onNewFolderClick.
    view.setOnClickListener(new NewFolderClickListener(this, target));
    view = finder.findRequiredView(source, R.id.movefold_tv, "field 'mMoveFolder_tv'");
    target.mMoveFolder_tv = finder.castView(view, R.id.movefold_tv, "field 'mMoveFolder_tv'");
    view = finder.findRequiredView(source, R.id.action_tv, "field 'mAction_tv'");
    target.mAction_tv = finder.castView(view, R.id.action_tv, "field 'mAction_tv'");
  }

  /**
   * Only the fields are cleared; the click listeners set during inject stay attached to their
   * views.
   */
  @Override public void reset(T target) {
    target.mListView = null;
    target.mServiceErrorLayout = null;
    target.mFeedingBackBtn = null;
    target.mServiceRefreshBtn = null;
    target.mNetworkErrorLayout = null;
    target.mNetworkRefreshBtn = null;
    target.mNetTipText = null;
    target.mEmptyLayout = null;
    target.mEmptyBtn = null;
    target.mEmptyTxt = null;
    target.mConfirm_tv = null;
    target.mNewFolder_tv = null;
    target.mMoveFolder_tv = null;
    target.mAction_tv = null;
  }
}
