/*
 * Main-thread handler for OpeningDownloadActivity that reacts to message 0, posted by
 * DownloadStateListener when a download completes, by switching the screen to its finished state.
 */
package com.cn21.ecloud.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class OpeningDownloadHandler extends Handler {
  final OpeningDownloadActivity activity;

  OpeningDownloadHandler(OpeningDownloadActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    if (msg.what == 0) {
      // 下载完成
      activity.mTextDownInfo.setVisibility(View.GONE);
      activity.mBtnOpenDoc.setVisibility(View.VISIBLE);
      activity.mDownProgress.setVisibility(View.INVISIBLE);
      activity.mBtnPause.setVisibility(View.INVISIBLE);
      // The task is cancelled only after the download finished, releasing it.
      if (activity.downloadTask != null) {
        activity.downloadTask.cancel();
      }

      // Only office and browser-openable files open automatically; other types wait for the open
      // button, where DownloadStartClickListener uses openLocalFile.
      if (activity.isOpenable()) {
        if (activity.isOfficeDoc) {
          activity.previewOffice(activity.localPath, true);
        } else if (activity.isBrowserOpenable) {
          activity.openWithQQBrowser( activity.localPath);
        }
      }
    }
  }
}
