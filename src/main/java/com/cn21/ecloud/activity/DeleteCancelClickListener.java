/*
 * Cancel button for an OpeningDownloadActivity confirm dialog; it only dismisses the dialog and
 * leaves the activity and file as they were.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

class DeleteCancelClickListener implements View.OnClickListener {
  final OpeningDownloadActivity activity;

  final ConfirmDialog dialog;

  DeleteCancelClickListener(OpeningDownloadActivity activity, ConfirmDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(final View v) {
    dialog.dismiss();
  }
}
