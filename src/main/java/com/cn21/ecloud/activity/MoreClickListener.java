/*
 * Routes debounced clicks on the "more" view bound by OpeningDownloadActivity$$ViewInjector to the
 * activity's onMoreClick.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MoreClickListener extends DebouncingOnClickListener {
  final OpeningDownloadActivity$$ViewInjector injector;

  final OpeningDownloadActivity activity;

  MoreClickListener(OpeningDownloadActivity$$ViewInjector injector, OpeningDownloadActivity activity) {
    this.injector = injector;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onMoreClick();
  }
}
