/*
 * Handles a tap on the message screen's error tip header by passing the activity to
 * CommonUtils.openFeedback, then hiding the header as its close button does.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.utils.CommonUtils;

class ErrorTipHeaderListener implements View.OnClickListener {
    final MsgCenterShowActivity activity;

    ErrorTipHeaderListener(MsgCenterShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CommonUtils.openFeedback(activity);
        activity.hideErrorHeader();
    }
}
