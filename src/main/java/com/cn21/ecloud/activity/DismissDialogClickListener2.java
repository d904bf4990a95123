/*
 * Button listener for an OpeningDownloadActivity dialog whose only effect is to dismiss that
 * dialog, leaving the activity untouched.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

class DismissDialogClickListener2 implements View.OnClickListener {
  final OpeningDownloadActivity activity;

  final ConfirmDialog dialog;

  DismissDialogClickListener2(OpeningDownloadActivity activity, ConfirmDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(final View v) {
    dialog.dismiss();
  }
}
