package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.utils.CommonUtils;

/**
 * Hands the tap to CommonUtils.openFeedback, with the group-share activity as context.
 */
class FeedbackClickListener implements View.OnClickListener {
    final ShareFileWithGroupActivity activity;

    FeedbackClickListener(ShareFileWithGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.openFeedback(this.activity);
    }
}
