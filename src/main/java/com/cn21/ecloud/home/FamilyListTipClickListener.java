/*
 * A click opens the feedback screen through CommonUtils; unlike the retry listener, it does not
 * hide the error tip.
 */
package com.cn21.ecloud.home;

import android.view.View;

import com.cn21.ecloud.utils.CommonUtils;

class FamilyListTipClickListener implements View.OnClickListener {
  final FamilyListActivity familyListActivity;

  FamilyListTipClickListener(FamilyListActivity familyListActivity) {
    this.familyListActivity = familyListActivity;
  }

  @Override
  public void onClick(View v) {
    CommonUtils.openFeedback(familyListActivity);
  }
}
