/*
 * Handles only the header back view on the group info screen; clicks from any other view id are
 * ignored.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.corp.cloud.R;

/** Click listener that handles back navigation on the group info activity. */
class GroupInfoBackClickListener implements View.OnClickListener {

    final GroupInformationActivity activity;

    GroupInfoBackClickListener(GroupInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_left_rlyt:
                // The screen is finished only when canGoBack() returns false; when it returns
                // true, this click does nothing here.
                if (!activity.canGoBack()) {
                    activity.finish();
                }
                break;
            default:
                break;
        }
    }
}
