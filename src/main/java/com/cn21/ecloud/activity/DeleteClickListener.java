/*
 * Routes debounced clicks on the delete view bound by OpeningDownloadActivity$$ViewInjector to the
 * activity's onDeleteClick, ignoring which view was clicked.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DeleteClickListener extends DebouncingOnClickListener {
  final OpeningDownloadActivity$$ViewInjector injector;

  final OpeningDownloadActivity activity;

  DeleteClickListener(OpeningDownloadActivity$$ViewInjector injector, OpeningDownloadActivity activity) {
    this.injector = injector;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onDeleteClick();
  }
}
