/*
 * Confirms the quit-or-cancel dialog. It first dismisses the dialog, then calls exitOrCancelFamily
 * with the isExit flag fixed when the listener was created.
 */
package com.cn21.ecloud.home;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

class FamilySettingLogoutListener implements View.OnClickListener {
  final FamilySettingActivity familySettingActivity;
  final ConfirmDialog confirmDialog;

  final boolean isExit;

  FamilySettingLogoutListener(FamilySettingActivity familySettingActivity, ConfirmDialog confirmDialog, boolean isExit) {
    this.familySettingActivity = familySettingActivity;
    this.confirmDialog = confirmDialog;
    this.isExit = isExit;
  }

  @Override
  public void onClick(View v) {
    confirmDialog.dismiss();
    familySettingActivity.exitOrCancelFamily(isExit);
  }
}
