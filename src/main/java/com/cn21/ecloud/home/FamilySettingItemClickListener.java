package com.cn21.ecloud.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class FamilySettingItemClickListener implements AdapterView.OnItemClickListener {
  final FamilySettingActivity familySettingActivity;

  FamilySettingItemClickListener(FamilySettingActivity familySettingActivity) {
    this.familySettingActivity = familySettingActivity;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    // userId -1 marks the "add member" entry
    if (familySettingActivity.memberList.memberList.get(position).userId == -1) {
      Intent intent = new Intent(familySettingActivity, AddContactsActivity.class);
      // Request code 104 identifies the add-contacts result when it comes back.
      familySettingActivity.startActivityForResult(intent, 104);
    } else {

      // position is used as the index directly, with no header offset. It is recorded before the member
      // screen opens.
      familySettingActivity.selectedPosition = position;
      familySettingActivity.startMemberInfoActivity(position);
    }
  }
}
