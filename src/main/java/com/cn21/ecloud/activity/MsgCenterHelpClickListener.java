/*
 * Click handler on the message center screen that opens feedback through CommonUtils.openFeedback,
 * passing the activity.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.utils.CommonUtils;

class MsgCenterHelpClickListener implements View.OnClickListener {
    final MsgCenterShowActivity activity;
    
    MsgCenterHelpClickListener(MsgCenterShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CommonUtils.openFeedback(this.activity);
    }
}
