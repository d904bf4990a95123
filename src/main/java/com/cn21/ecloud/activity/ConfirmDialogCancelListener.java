/*
 * Cancel listener that dismisses the wrapped ConfirmDialog whenever that dialog is cancelled
 * instead of closed by a button.
 */
package com.cn21.ecloud.activity;

import android.content.DialogInterface;

import com.cn21.ecloud.ui.ConfirmDialog;

final class ConfirmDialogCancelListener implements DialogInterface.OnCancelListener {
  final ConfirmDialog dialog;

  ConfirmDialogCancelListener(ConfirmDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onCancel(DialogInterface dialog2) {
    dialog.dismiss();
  }
}
