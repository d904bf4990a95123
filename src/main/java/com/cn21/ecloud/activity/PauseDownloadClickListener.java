/*
 * Pause button for a running download: pauses activity.downloadTask if one exists and swaps the
 * pause button for a "resume" button.
 */
package com.cn21.ecloud.activity;

import android.view.View;

class PauseDownloadClickListener implements View.OnClickListener {
  final OpeningDownloadActivity activity;

  PauseDownloadClickListener(OpeningDownloadActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.downloadTask != null) {
      activity.downloadTask.pause();
    }

    // The buttons swap even when there is no task.
    activity.mBtnPause.setVisibility(View.INVISIBLE);
    activity.mBtnResume.setVisibility(View.VISIBLE);
    activity.mBtnResume.setText("恢复下载");
  }
}
