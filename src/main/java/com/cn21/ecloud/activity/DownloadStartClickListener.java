/*
 * Open button for a downloaded file: it chooses how OpeningDownloadActivity opens
 * activity.localPath, depending on file type flags.
 */
package com.cn21.ecloud.activity;

import android.view.View;

class DownloadStartClickListener implements View.OnClickListener {
  final OpeningDownloadActivity activity;

  DownloadStartClickListener(OpeningDownloadActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Nothing happens unless isOpenable(); office documents win over browser-openable files, and
    // every other openable file goes to openLocalFile.
    if (activity.isOpenable()) {
      if (activity.isOfficeDoc) {
        activity.previewOffice(activity.localPath, true);
      } else if (activity.isBrowserOpenable) {
        activity.openWithQQBrowser( activity.localPath);
      } else {
        activity.openLocalFile(activity.localPath, true);
      }
    }
  }
}
