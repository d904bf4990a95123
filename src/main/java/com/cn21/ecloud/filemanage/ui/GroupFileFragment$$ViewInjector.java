/*
 * Binds GroupFileFragment's ten injected view fields to views looked up by id in a source, and
 * clears them again. inject looks up each id with findRequiredView and passes a description that
 * names the field for error messages. It then casts the view to the field's declared type and
 * assigns it to the target. reset sets the same fields back to null, so the fragment holds no
 * views afterwards.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.ui.widget.XListView;

public class GroupFileFragment$$ViewInjector<T extends GroupFileFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.mListView = finder.castView((View) finder.findRequiredView(source, R.id.listview, "field 'mListView'"), R.id.listview, "field 'mListView'");
    target.mServiceErrorLayout = finder.castView((View) finder.findRequiredView(source, R.id.service_error_layout, "field 'mServiceErrorLayout'"), R.id.service_error_layout, "field 'mServiceErrorLayout'");
    target.mFeedingBackBtn = finder.castView((View) finder.findRequiredView(source, R.id.feeding_back, "field 'mFeedingBackBtn'"), R.id.feeding_back, "field 'mFeedingBackBtn'");
    target.mServiceRefreshBtn = finder.castView((View) finder.findRequiredView(source, R.id.refresh_btn, "field 'mServiceRefreshBtn'"), R.id.refresh_btn, "field 'mServiceRefreshBtn'");
    target.mNetworkErrorLayout = finder.castView((View) finder.findRequiredView(source, R.id.network_error_layout, "field 'mNetworkErrorLayout'"), R.id.network_error_layout, "field 'mNetworkErrorLayout'");
    target.mNetworkRefreshBtn = finder.castView((View) finder.findRequiredView(source, R.id.network_refresh_btn, "field 'mNetworkRefreshBtn'"), R.id.network_refresh_btn, "field 'mNetworkRefreshBtn'");
    target.mNetTipText = finder.castView((View) finder.findRequiredView(source, R.id.net_tip_text, "field 'mNetTipText'"), R.id.net_tip_text, "field 'mNetTipText'");
    target.mEmptyLayout = finder.castView((View) finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'"), R.id.empty_layout, "field 'mEmptyLayout'");
    target.mEmptyBtn = finder.castView((View) finder.findRequiredView(source, R.id.empty_btn, "field 'mEmptyBtn'"), R.id.empty_btn, "field 'mEmptyBtn'");
    target.mEmptyTxt = finder.castView((View) finder.findRequiredView(source, R.id.empty_txt, "field 'mEmptyTxt'"), R.id.empty_txt, "field 'mEmptyTxt'");
  }

  /**
   * Nulls exactly the fields that inject assigned. Both methods must list the same fields when one
   * is added or removed.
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
  }
}
