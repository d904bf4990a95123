/*
 * A click opens the feedback screen through CommonUtils and also hides the family list's error
 * tip.
 */
package com.cn21.ecloud.home;

import android.view.View;

import com.cn21.ecloud.utils.CommonUtils;

class FamilyListRetryClickListener implements View.OnClickListener {
  final FamilyListActivity familyListActivity;

  FamilyListRetryClickListener(FamilyListActivity familyListActivity) {
    this.familyListActivity = familyListActivity;
  }

  @Override
  public void onClick(View v) {
    CommonUtils.openFeedback(familyListActivity);
    familyListActivity.hideErrorTip();
  }
}
