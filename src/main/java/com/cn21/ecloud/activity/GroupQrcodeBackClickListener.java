package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.corp.cloud.R;

/** Click listener that handles back navigation on the group QR code activity. */
class GroupQrcodeBackClickListener implements View.OnClickListener {

    final GroupQrcodeActivity activity;

    GroupQrcodeBackClickListener(GroupQrcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the header's left area closes the screen; clicks on any other view are ignored.
            case R.id.head_left_rlyt:
                activity.finish();
                break;
            default:
                break;
        }
    }
}
