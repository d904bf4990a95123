/*
 * Binds the ten list, empty-state and error-state views of a MsgCenterShowActivity to its fields
 * and clears them again. inject finds each view by id in the source, casts it to the field's
 * declared type and assigns it. reset nulls the same ten fields.
 */
package com.cn21.ecloud.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.ui.widget.XListView;

public class MsgCenterShowActivity$$ViewInjector<T extends MsgCenterShowActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with a message naming the quoted field if an id is absent. So every id
   * here must exist in the content at injection time, including the empty and error layouts that
   * may stay hidden.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.msg_show_listview, "field 'mListView'");
    target.mListView = (XListView) finder.castView(view, R.id.msg_show_listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.service_error_layout, "field 'mServiceErrorLayout'");
    target.mServiceErrorLayout = (LinearLayout) finder.castView(view, R.id.service_error_layout, "field 'mServiceErrorLayout'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
    target.mEmptyLayout = (LinearLayout) finder.castView(view, R.id.empty_layout, "field 'mEmptyLayout'");
    // The feedback and refresh controls are bound as plain TextViews, so castView only needs the
    // found view to be a TextView or a subclass.
    view = finder.findRequiredView(source, R.id.feeding_back, "field 'mFeedingBackBtn'");
    target.mFeedingBackBtn = (TextView) finder.castView(view, R.id.feeding_back, "field 'mFeedingBackBtn'");
    view = finder.findRequiredView(source, R.id.empty_txt, "field 'mEmptyTV'");
    target.mEmptyTV = (TextView) finder.castView(view, R.id.empty_txt, "field 'mEmptyTV'");
    view = finder.findRequiredView(source, R.id.empty_btn, "field 'mEmptyRefreshBtn'");
    target.mEmptyRefreshBtn = (TextView) finder.castView(view, R.id.empty_btn, "field 'mEmptyRefreshBtn'");
    view = finder.findRequiredView(source, R.id.refresh_btn, "field 'mServiceRefreshBtn'");
    target.mServiceRefreshBtn = (TextView) finder.castView(view, R.id.refresh_btn, "field 'mServiceRefreshBtn'");
    view = finder.findRequiredView(source, R.id.network_error_layout, "field 'mNetworkErrorLayout'");
    target.mNetworkErrorLayout = (LinearLayout) finder.castView(view, R.id.network_error_layout, "field 'mNetworkErrorLayout'");
    view = finder.findRequiredView(source, R.id.network_refresh_btn, "field 'mNetworkRefreshBtn'");
    target.mNetworkRefreshBtn = (TextView) finder.castView(view, R.id.network_refresh_btn, "field 'mNetworkRefreshBtn'");
    view = finder.findRequiredView(source, R.id.net_tip_text, "field 'mNetTipText'");
    target.mNetTipText = (TextView) finder.castView(view, R.id.net_tip_text, "field 'mNetTipText'");
  }

  /**
   * Once this runs, the activity's view fields are null and must not be used until inject runs
   * again.
   */
  @Override public void reset(T target) {
    target.mListView = null;
    target.mServiceErrorLayout = null;
    target.mEmptyLayout = null;
    target.mFeedingBackBtn = null;
    target.mEmptyTV = null;
    target.mEmptyRefreshBtn = null;
    target.mServiceRefreshBtn = null;
    target.mNetworkErrorLayout = null;
    target.mNetworkRefreshBtn = null;
    target.mNetTipText = null;
  }
}
