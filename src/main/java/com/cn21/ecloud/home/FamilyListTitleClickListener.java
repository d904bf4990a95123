/*
 * Closes the family list when the header's left control is clicked. The switch ignores every other
 * view id, so other views given this listener do nothing.
 */
package com.cn21.ecloud.home;

import android.view.View;

import com.cn21.corp.cloud.R;

class FamilyListTitleClickListener implements View.OnClickListener {
  final FamilyListActivity familyListActivity;

  FamilyListTitleClickListener(FamilyListActivity familyListActivity) {
    this.familyListActivity = familyListActivity;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.head_left_rlyt:
        familyListActivity.finish();
        break;
      default:
        break;
    }
  }
}
