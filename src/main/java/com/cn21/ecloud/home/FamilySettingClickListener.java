/*
 * Passes clicks on the family settings screen to the activity: back, edit family name, all
 * members, and the logout button.
 */
package com.cn21.ecloud.home;

import android.view.View;

import com.cn21.corp.cloud.R;

class FamilySettingClickListener implements View.OnClickListener {
  final FamilySettingActivity familySettingActivity;

  FamilySettingClickListener(FamilySettingActivity familySettingActivity) {
    this.familySettingActivity = familySettingActivity;
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.head_left_rlyt:
        familySettingActivity.onBackPressed();
        break;
      case R.id.family_name_rlyt:
        familySettingActivity.startFamilyNameEdit();
        break;
      case R.id.member_item_rlyt:
        familySettingActivity.startAllMemberActivity();
        break;
      case R.id.logout_btn:
        // Role 1 opens the quit-or-cancel dialog with false and every other role with true, so the
        // dialog's action depends on the user's role.
        if (familySettingActivity.currentUserRole == 1L) {
          familySettingActivity.showQuitOrCancelDialog(false);
        } else {
          familySettingActivity.showQuitOrCancelDialog(true);
        }
        break;
      default:
        break;
    }
  }
}
