/*
 * Butter Knife injector for GroupSpaceListFragmentV2: inject finds each bound id in the source
 * view, casts it and writes it to the matching protected field, and reset sets those seven fields
 * back to null. The layout passed in must contain all seven ids, because findRequiredView raises
 * an error naming the field when one is missing.
 */
package com.cn21.ecloud.activity.fragment.group;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;

// Generated code from Butter Knife. Do not modify!
public class GroupSpaceListFragmentV2$$ViewInjector<T extends com.cn21.ecloud.activity.fragment.group.GroupSpaceListFragmentV2> implements ButterKnife.Injector<T> {
  /**
   * source is the view inflated in GroupSpaceListFragmentV2.onCreateView and passed to
   * ButterKnife.inject.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    view = finder.findRequiredView(source, R.id.no_group_lly, "field 'mNoGroupLayout'");
    target.mNoGroupLayout = finder.castView(view, R.id.no_group_lly, "field 'mNoGroupLayout'");
  }

  /**
   * After reset the fields stay null until inject runs again, so nothing may use them in between.
   */
  @Override public void reset(T target) {
    target.mServiceErrorLayout = null;
    target.mFeedingBackBtn = null;
    target.mServiceRefreshBtn = null;
    target.mNetworkErrorLayout = null;
    target.mNetworkRefreshBtn = null;
    target.mNetTipText = null;
    target.mNoGroupLayout = null;
  }
}
