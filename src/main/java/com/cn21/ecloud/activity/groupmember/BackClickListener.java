/*
 * Click handler for the all-members screen: a click on the header's left layout acts as Back, and
 * clicks from any other view id are ignored.
 */
package com.cn21.ecloud.activity.groupmember;

import android.view.View;

import com.cn21.corp.cloud.R;

class BackClickListener implements View.OnClickListener {
    final GroupAllMemberActivity activity;

    BackClickListener(GroupAllMemberActivity groupAllMemberActivity) {
        activity = groupAllMemberActivity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_left_rlyt:
                activity.onBackPressed();
                break;

        }
    }
}
