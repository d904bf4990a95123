/*
 * Confirm button that starts a save of the activity's current file to the personal cloud, closes
 * the dialog and records two analytics events.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;
import com.cn21.ecloud.utils.CommonUtils;

class SaveToPersonalCloudClickListener implements View.OnClickListener {
  final OpeningDownloadActivity activity;

  final ConfirmDialog dialog;

  SaveToPersonalCloudClickListener(OpeningDownloadActivity activity, ConfirmDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(final View v) {
    activity.startSaveTask(activity.fileInfo);
    dialog.dismiss();
    CommonUtils.trackCustomEvent( "corp_saveFileToPersonalCloud", null);
    CommonUtils.recordUserActionSecondary("saveToPersonalCloud ", null);
  }
}
