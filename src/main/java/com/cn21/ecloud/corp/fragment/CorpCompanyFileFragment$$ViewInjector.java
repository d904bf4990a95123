/*
 * Binds the fragment's layout views to its fields and later clears them. inject looks up each of
 * ten view ids in source through the ButterKnife finder and casts each view to the type its field
 * declares. The quoted field name goes to the finder for its error message. reset nulls the same
 * ten fields, so the fragment holds no view references afterwards. Both methods must cover the
 * same set of fields.
 */
package com.cn21.ecloud.corp.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.ui.widget.XListView;

public class CorpCompanyFileFragment$$ViewInjector<T extends com.cn21.ecloud.corp.fragment.CorpCompanyFileFragment> implements ButterKnife.Injector<T> {
  /**
   * Called with the inflated layout as source. findRequiredView fails when an id is absent, so a
   * view removed from the layout needs its lookup removed here too. The listview is cast to
   * XListView so the fragment can use its refresh and load-more calls.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.service_error_layout, "field 'mServiceErrorLayout'");
    target.mServiceErrorLayout = (LinearLayout) finder.castView(view, R.id.service_error_layout, "field 'mServiceErrorLayout'");
    view = finder.findRequiredView(source, R.id.feeding_back, "field 'mFeedingBackBtn'");
    target.mFeedingBackBtn = (TextView) finder.castView(view, R.id.feeding_back, "field 'mFeedingBackBtn'");
    view = finder.findRequiredView(source, R.id.refresh_btn, "field 'mServiceRefreshBtn'");
    target.mServiceRefreshBtn = (TextView) finder.castView(view, R.id.refresh_btn, "field 'mServiceRefreshBtn'");
    view = finder.findRequiredView(source, R.id.network_error_layout, "field 'mNetworkErrorLayout'");
    target.mNetworkErrorLayout = (LinearLayout) finder.castView(view, R.id.network_error_layout, "field 'mNetworkErrorLayout'");
    view = finder.findRequiredView(source, R.id.network_refresh_btn, "field 'mNetworkRefreshBtn'");
    target.mNetworkRefreshBtn = (TextView) finder.castView(view, R.id.network_refresh_btn, "field 'mNetworkRefreshBtn'");
    view = finder.findRequiredView(source, R.id.net_tip_text, "field 'mNetTipText'");
    target.mNetTipText = (TextView) finder.castView(view, R.id.net_tip_text, "field 'mNetTipText'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
    target.mEmptyLayout = (LinearLayout) finder.castView(view, R.id.empty_layout, "field 'mEmptyLayout'");
    view = finder.findRequiredView(source, R.id.empty_btn, "field 'mEmptyBtn'");
    target.mEmptyBtn = (TextView) finder.castView(view, R.id.empty_btn, "field 'mEmptyBtn'");
    view = finder.findRequiredView(source, R.id.empty_txt, "field 'mEmptyTxt'");
    target.mEmptyTxt = (TextView) finder.castView(view, R.id.empty_txt, "field 'mEmptyTxt'");
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = (XListView) finder.castView(view, R.id.listview, "field 'mListView'");
  }

  /**
   * Undoes each assignment inject makes, field for field; a field added to inject needs a matching
   * null here.
   */
  @Override public void reset(T target) {
    target.mServiceErrorLayout = null;
    target.mFeedingBackBtn = null;
    target.mServiceRefreshBtn = null;
    target.mNetworkErrorLayout = null;
    target.mNetworkRefreshBtn = null;
    target.mNetTipText = null;
    target.mEmptyLayout = null;
    target.mEmptyBtn = null;
    target.mEmptyTxt = null;
    target.mListView = null;
  }
}
