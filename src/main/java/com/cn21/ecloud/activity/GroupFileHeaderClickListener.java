/*
 * Routes header and upload clicks on the group-file screen by view id. The upload button starts an
 * upload, either transfer view opens TransportActivityV2, and either back view calls back().
 */
package com.cn21.ecloud.activity;

import android.content.Intent;
import android.view.View;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.ui.widget.ClickListenerBase;

/** Click listener that routes header actions for the group-file page. */
class GroupFileHeaderClickListener extends ClickListenerBase {

    final GroupFileAndDynamicActivity activity;

    GroupFileHeaderClickListener(GroupFileAndDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.upload_btn:
                activity.startUpload();
                break;
            case R.id.enter_transfer_rlyt:
            case R.id.head_transfer_rlyt:
                Intent transferIntent = new Intent(activity, TransportActivityV2.class);
                activity.startActivity(transferIntent);
                break;
            case R.id.head_left_rlyt:
            case R.id.head_left:
                activity.back();
                break;
            // Any other id is ignored, so a new header view needs its own case here.
            default:
                break;
        }
    }
}
