/*
 * Binds three required views into HotGroupSpaceActivity's error layout, feedback button and
 * refresh button fields, matching its @InjectView annotations, and nulls all three on reset.
 * findRequiredView raises an error naming the field if a view is missing, so the layout must
 * define every one of these ids.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;

public class HotGroupSpaceActivity$$ViewInjector<T extends com.cn21.ecloud.activity.HotGroupSpaceActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.service_error_layout, "field 'mErrorLayout'");
    target.mErrorLayout = finder.castView(view, R.id.service_error_layout, "field 'mErrorLayout'");
    view = finder.findRequiredView(source, R.id.feeding_back, "field 'mFeedingBackBtn'");
    target.mFeedingBackBtn = finder.castView(view, R.id.feeding_back, "field 'mFeedingBackBtn'");
    view = finder.findRequiredView(source, R.id.refresh_btn, "field 'mRefreshBtn'");
    target.mRefreshBtn = finder.castView(view, R.id.refresh_btn, "field 'mRefreshBtn'");
  }

  @Override public void reset(T target) {
    target.mErrorLayout = null;
    target.mFeedingBackBtn = null;
    target.mRefreshBtn = null;
  }
}
