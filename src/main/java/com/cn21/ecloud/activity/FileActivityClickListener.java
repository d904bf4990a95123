/*
 * Routes clicks on the file screen's header and buttons to the activity. The left header area goes
 * back, the upload button opens the upload menu, and either transfer area opens the transfer
 * screen; other view ids are ignored.
 */
package com.cn21.ecloud.activity;

import android.content.Intent;
import android.view.View;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.ui.widget.ClickListenerBase;

class FileActivityClickListener extends ClickListenerBase {
    final CloudFileActivity activity;

    FileActivityClickListener(CloudFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.head_left_rlyt:
                activity.back();
                break;
            case R.id.upload_btn:
                activity.showUploadMenu();
                break;
            case R.id.head_transfer_rlyt:
            case R.id.enter_transfer_rlyt:
                Intent intent = new Intent(activity, TransportActivityV2.class);
                // The activity's request extraParams are passed to the transfer screen under the
                // platformSpaceToken key.
                intent.putExtra("platformSpaceToken",activity.requestParam.extraParams);
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
