/*
 * Click handler for the share screen header. The header area acts as Back, the two tab views
 * switch the header mode between the BESHARE and SHARE tabs, and the transfer area opens
 * TransportActivityV2. Clicks on other view ids are ignored.
 */
package com.cn21.ecloud.activity;

import android.content.Intent;
import android.view.View;

import com.cn21.corp.cloud.R;

class ShareActivityClickListener implements View.OnClickListener {
    ShareActivityClickListener(ShareActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.header_rlt:
            activity.onBackPressed();
            break;
        case R.id.beshare:
            activity.updateHeaderMode(ShareActivityNew.ShareTab.BESHARE);
            break;
        case R.id.share:
            activity.updateHeaderMode(ShareActivityNew.ShareTab.SHARE);
            break;
        case R.id.head_transfer_rlyt:
            Intent intent = new Intent(activity, TransportActivityV2.class);
            activity.startActivity(intent);
            break;
        }
    }

    final ShareActivityNew activity;
}
