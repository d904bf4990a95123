/*
 * A click here only hides the family list's error tip through the activity and triggers no reload.
 */
package com.cn21.ecloud.home;

import android.view.View;

class FamilyListRefreshClickListener implements View.OnClickListener {
  final FamilyListActivity familyListActivity;

  FamilyListRefreshClickListener(FamilyListActivity familyListActivity) {
    this.familyListActivity = familyListActivity;
  }

  @Override
  public void onClick(View v) {
    familyListActivity.hideErrorTip();
  }
}
