/*
 * Confirm button for an OpeningDownloadActivity dialog that calls activity.saveToCloud() first and
 * only then dismisses the dialog.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

class DeleteConfirmClickListener3 implements View.OnClickListener {
  final OpeningDownloadActivity activity;

  final ConfirmDialog dialog;

  DeleteConfirmClickListener3(OpeningDownloadActivity activity, ConfirmDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(final View v) {
    activity.saveToCloud();
    dialog.dismiss();
  }
}
