/*
 * Retry button that toggles OpeningDownloadActivity's tips board.
 */
package com.cn21.ecloud.activity;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
  final OpeningDownloadActivity activity;

  RetryClickListener(OpeningDownloadActivity activity) {
    this.activity = activity;
  }

  @Override

  public void onClick(View v) {
    activity.toggleTipsBoard();
  }
}
