/*
 * Cancel button for the network-change dialog: it logs the choice, dismisses the activity's
 * confirmDialog and finishes NetChangeDialogActivity without applying netChangeOpFlag.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.base.log.Logger;

class CancelNetChangeClickListener implements View.OnClickListener {
  final NetChangeDialogActivity activity;

  CancelNetChangeClickListener(NetChangeDialogActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(final View v) {
    Logger.d( "NetChangeDialogActivity", "showNetChangeDialog onClick cancel");
    activity.confirmDialog.dismiss();
    activity.finish();
  }
}
