/*
 * Continue button for the network-change dialog: it applies the activity's netChangeOpFlag, logs,
 * then dismisses confirmDialog and finishes NetChangeDialogActivity.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.base.log.Logger;

class ContinueNetChangeClickListener implements View.OnClickListener {
  final NetChangeDialogActivity activity;

  ContinueNetChangeClickListener(NetChangeDialogActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(final View v) {
    // The flags are handled here on the click thread, before the dialog closes, unlike
    // ResumeTaskAndFinishTask which does this in the background.
    activity.handleNetChangeFlags(activity.netChangeOpFlag);
    Logger.d( "NetChangeDialogActivity", "showNetChangeDialog onClick continue");

    activity.confirmDialog.dismiss();
    activity.finish();
  }
}
