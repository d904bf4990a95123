/*
 * Handles clicks on the header's left area of the group-space application screen by sending both
 * of its view ids to the activity's back handling.
 */
package com.cn21.ecloud.activity.groupmember;

import android.view.View;

import com.cn21.corp.cloud.R;

class ApplyBackClickListener implements View.OnClickListener {
    final GroupSpaceApplyProcessActivity activity;

    ApplyBackClickListener(GroupSpaceApplyProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Clicks from any other view fall through the switch and are ignored.
        switch (view.getId()) {
            case R.id.head_left:
            case R.id.head_left_rlyt:
                activity.onBackPressed();
                break;
        }
    }
}
