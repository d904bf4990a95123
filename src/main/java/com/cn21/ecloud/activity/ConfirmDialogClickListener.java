/*
 * Button listener for a ConfirmDialog that closes the dialog and then optionally hands the click
 * to a caller-supplied listener.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

final class ConfirmDialogClickListener implements View.OnClickListener {
  final ConfirmDialog dialog;

  final View.OnClickListener listener;

  ConfirmDialogClickListener(ConfirmDialog dialog, View.OnClickListener listener) {
    this.dialog = dialog;
    this.listener = listener;
  }

  @Override
  public void onClick(View v) {
    // Dismiss runs before the delegate, and a null listener leaves the button only closing the
    // dialog.
    dialog.dismiss();
    if (listener != null) {
      listener.onClick(v);
    }
  }
}
