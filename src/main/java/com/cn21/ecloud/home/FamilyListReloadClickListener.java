/*
 * A click re-requests the family list through requestFamilies, the same call the pull-to-refresh
 * listener makes.
 */
package com.cn21.ecloud.home;

import android.view.View;

class FamilyListReloadClickListener implements View.OnClickListener {
  final FamilyListActivity familyListActivity;

  FamilyListReloadClickListener(FamilyListActivity familyListActivity) {
    this.familyListActivity = familyListActivity;
  }

  @Override
  public void onClick(View v) {
    familyListActivity.requestFamilies();
  }
}
