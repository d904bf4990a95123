/*
 * Click listener that makes a view act like the back key for OpeningDownloadActivity by calling
 * its onBackPressed.
 */
package com.cn21.ecloud.activity;

import android.view.View;

class BackPressClickListener implements View.OnClickListener {
  final OpeningDownloadActivity activity;

  BackPressClickListener(OpeningDownloadActivity activity) {
    this.activity = activity;
  }

  @Override

  public void onClick(View view) {
    activity.onBackPressed();
  }
}
