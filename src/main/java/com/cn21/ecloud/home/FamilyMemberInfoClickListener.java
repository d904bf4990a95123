/*
 * Handles the member info screen's back and edit-nickname clicks.
 */
package com.cn21.ecloud.home;

import android.view.View;

import com.cn21.corp.cloud.R;

import org.simple.eventbus.EventBus;

class FamilyMemberInfoClickListener implements View.OnClickListener {
  final FamilyMemberInfoActivity memberInfoActivity;

  FamilyMemberInfoClickListener(FamilyMemberInfoActivity memberInfoActivity) {
    this.memberInfoActivity = memberInfoActivity;
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.head_left_rlyt:
        memberInfoActivity.onBackPressed();
        break;
      case R.id.tv_edit_nickname:
        // Registering the activity on the default EventBus before editing lets it receive the
        // Bundle that RemarkNameUpdateTask posts after a successful save.
        EventBus.getDefault().register(memberInfoActivity);
        memberInfoActivity.startFamilyInfoEdit();
        break;
      default:
        break;
    }
  }
}
