/*
 * OK-button listener for a ConfirmDialog that closes the dialog, then passes the click to an
 * optional caller-supplied listener.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

final class ConfirmDialogOkListener implements View.OnClickListener {
  final ConfirmDialog dialog;

  final View.OnClickListener listener;

  ConfirmDialogOkListener(ConfirmDialog dialog, View.OnClickListener listener) {
    this.dialog = dialog;
    this.listener = listener;
  }

  @Override
  public void onClick(View v) {
    // The dialog is closed before the delegate runs; a null listener just closes it.
    dialog.dismiss();
    if (listener != null) {
      listener.onClick(v);
    }
  }
}
