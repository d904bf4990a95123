/*
 * Cancel listener for the network-change dialog: dismisses confirmDialog and finishes
 * NetChangeDialogActivity, so no flags are applied.
 */
package com.cn21.ecloud.activity;

import android.content.DialogInterface;

class NetChangeCancelListener implements DialogInterface.OnCancelListener {
  final NetChangeDialogActivity activity;

  NetChangeCancelListener(NetChangeDialogActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    activity.confirmDialog.dismiss();
    activity.finish();
  }
}
