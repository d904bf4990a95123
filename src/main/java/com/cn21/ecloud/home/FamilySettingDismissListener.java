/*
 * Dismisses the confirmation dialog it was built with and takes no other action, so the settings
 * screen stays as it was.
 */
package com.cn21.ecloud.home;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

class FamilySettingDismissListener implements View.OnClickListener {
  final FamilySettingActivity familySettingActivity;
  final ConfirmDialog confirmDialog;

  FamilySettingDismissListener(FamilySettingActivity familySettingActivity, ConfirmDialog confirmDialog) {
    this.familySettingActivity = familySettingActivity;
    this.confirmDialog = confirmDialog;
  }

  @Override
  public void onClick(View v) {
    confirmDialog.dismiss();
  }
}
