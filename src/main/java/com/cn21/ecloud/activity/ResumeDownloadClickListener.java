/*
 * Resume button for a paused download: resumes activity.downloadTask when one exists and shows
 * pause again instead of resume.
 */
package com.cn21.ecloud.activity;

import android.view.View;

class ResumeDownloadClickListener implements View.OnClickListener {
  final OpeningDownloadActivity activity;

  ResumeDownloadClickListener(OpeningDownloadActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.downloadTask != null) {
      activity.downloadTask.resume();
    }

    activity.mBtnPause.setVisibility(View.VISIBLE);
    activity.mBtnResume.setVisibility(View.INVISIBLE);
  }
}
