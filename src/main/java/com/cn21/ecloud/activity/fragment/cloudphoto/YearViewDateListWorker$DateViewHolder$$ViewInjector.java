/*
 * ButterKnife injector for the year header holder: inject looks up year_txt in the given source
 * and stores it in yearTv, and reset nulls that field so the holder drops its view.
 */
package com.cn21.ecloud.activity.fragment.cloudphoto;

import android.view.View;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;

public class YearViewDateListWorker$DateViewHolder$$ViewInjector<T extends YearViewDateListWorker.DateViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.year_txt, "field 'yearTv'");
    target.yearTv = finder.castView(view, R.id.year_txt, "field 'yearTv'");
  }

  @Override public void reset(T target) {
    target.yearTv = null;
  }
}
