/*
 * The first-enter dialog's button closes the dialog and opens the gateway binding screen, using
 * the dialog's own context to start it.
 */
package com.cn21.ecloud.home;

import android.content.Intent;
import android.view.View;

class FirstEnterDialogClickListener implements View.OnClickListener {
  final FamilyMainActivity.FirstEnterDialog dialog;

  FirstEnterDialogClickListener(FamilyMainActivity.FirstEnterDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
    dialog.mContext.startActivity(new Intent(dialog.mContext, BindGatewayAcitivity.class));
  }
}
