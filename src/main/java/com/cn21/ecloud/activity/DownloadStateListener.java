/*
 * Receives download callbacks for OpeningDownloadActivity and hands completion to the activity's
 * handler as message 0, which OpeningDownloadHandler treats as download finished.
 */
package com.cn21.ecloud.activity;

import android.os.Message;

import com.cn21.ecloud.family.FileDownloader;
import com.cn21.ecloud.utils.CommonUtils;

class DownloadStateListener implements FileDownloader.DownloadListener2 {
  final OpeningDownloadActivity activity;

  DownloadStateListener(OpeningDownloadActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDownloadFailed() {
  }

  @Override
  public void onDownloadComplete() {
    Message msg = new Message();
    msg.what = 0;
    activity.mHandler.sendMessage(msg);
    CommonUtils.trackCustomEvent( "doc_download", null);
  }
}
