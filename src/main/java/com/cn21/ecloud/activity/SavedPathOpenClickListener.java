/*
 * Button that closes the current activity dialog and then opens the local file at the path fixed
 * when the listener was built.
 */
package com.cn21.ecloud.activity;

import android.view.View;

class SavedPathOpenClickListener implements View.OnClickListener {
  final OpeningDownloadActivity activity;

  final String path;

  SavedPathOpenClickListener(OpeningDownloadActivity activity, String path) {
    this.activity = activity;
    this.path = path;
  }

  @Override
  public void onClick(View v) {
    activity.dismiss();

    activity.openLocalFile(path, true);

  }
}
