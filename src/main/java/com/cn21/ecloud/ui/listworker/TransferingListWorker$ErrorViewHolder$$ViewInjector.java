/*
 * Binds the three views of a failed-transfers title row onto an ErrorViewHolder by resource id.
 * inject must run against the inflated row before the holder's fields are read.
 */
package com.cn21.ecloud.ui.listworker;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.cn21.corp.cloud.R;

public class TransferingListWorker$ErrorViewHolder$$ViewInjector<T extends TransferingListWorker.ErrorViewHolder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.tvTransitReupload = finder.<TextView>castView(finder.findRequiredView(source, R.id.tv_transit_reupload, "field 'tvTransitReupload'"), R.id.tv_transit_reupload, "field 'tvTransitReupload'");
    target.tvErrorNum = finder.<TextView>castView(finder.findRequiredView(source, R.id.tv_error_num, "field 'tvErrorNum'"), R.id.tv_error_num, "field 'tvErrorNum'");
    target.transitAutoLine = finder.findRequiredView(source, R.id.transit_auto_line, "field 'transitAutoLine'");
  }

  /**
   * Nulls each bound view so the holder no longer keeps the row's views referenced.
   */
  @Override
  public void reset(T target) {
    target.tvTransitReupload = null;
    target.tvErrorNum = null;
    target.transitAutoLine = null;
  }
}
