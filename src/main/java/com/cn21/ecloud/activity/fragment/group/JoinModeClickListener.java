/*
 * Sets the group's join mode from the verify popup: tapping the verify row sets enterLevel to 2
 * and the free row sets it to 1, showing only the matching icon and updating the summary text.
 * Tapping the row that is already selected changes nothing, and either way the popup is hidden
 * afterward.
 */
package com.cn21.ecloud.activity.fragment.group;

import android.view.View;

import com.cn21.corp.cloud.R;

class JoinModeClickListener implements View.OnClickListener {

    final GroupSettingFragment fragment;

    JoinModeClickListener(GroupSettingFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.join_verify_rlyt:
                if(fragment.enterLevel != 2) {
                    fragment.joinVerifyIcon.setVisibility(View.VISIBLE);
                    fragment.joinFreeIcon.setVisibility(View.GONE);
                    fragment.enterLevel = 2;
                    fragment.verifyText.setText("需要验证身份");
                }
                break;
            case R.id.join_free_rlyt:
                if(fragment.enterLevel != 1) {
                    fragment.joinFreeIcon.setVisibility(View.VISIBLE);
                    fragment.joinVerifyIcon.setVisibility(View.GONE);
                    fragment.enterLevel = 1;
                    fragment.verifyText.setText("允许任何人加入");
                }
                break;

        }
        // Runs for every click id, including ones not matched above.
        fragment.hideVerifyPopup();
    }

}
