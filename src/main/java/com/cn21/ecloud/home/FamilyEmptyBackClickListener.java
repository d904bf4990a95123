/*
 * Click handler that sends any click to the empty-family activity's back handling, so the control
 * acts like the system back key.
 */
package com.cn21.ecloud.home;

import android.view.View;

/**
 * 点击返回点击事件处理
 */
class FamilyEmptyBackClickListener implements View.OnClickListener {
    final FamilyEmptyActivity activity;

    FamilyEmptyBackClickListener(FamilyEmptyActivity familyEmptyActivity) {
        this.activity = familyEmptyActivity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
