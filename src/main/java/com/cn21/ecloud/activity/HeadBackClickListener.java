/*
 * Handles title-bar clicks for TransportActivityV2. Only the left header area reacts, by running
 * the activity's back handling; other view ids are ignored.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.ui.widget.ClickListenerBase;

class HeadBackClickListener extends ClickListenerBase {

    final TransportActivityV2 activity;

    HeadBackClickListener(final TransportActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.head_left_rlyt:
                activity.onBackPressed();
                break;
            default:
                break;
        }
    }
}
