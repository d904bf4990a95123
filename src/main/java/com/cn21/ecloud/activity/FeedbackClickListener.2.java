package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;
import com.cn21.ecloud.utils.CommonUtils;

/** Click listener that opens the feedback page. */
class FeedbackClickListener extends ClickListenerBase {

    final HelpAndFeedBackActivity activity;

    FeedbackClickListener(HelpAndFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleClick(View view) {
        // Only opens the feedback page, with the activity as context.
        CommonUtils.openFeedback(activity);
    }
}
