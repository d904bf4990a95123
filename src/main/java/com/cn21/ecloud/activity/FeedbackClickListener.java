/*
 * Two constructors let the help screen and the share-with-group screen use the same listener. Both
 * store the screen as a plain Activity, which is all CommonUtils.openFeedback receives.
 */
package com.cn21.ecloud.activity;

import android.app.Activity;
import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;
import com.cn21.ecloud.utils.CommonUtils;

/** Click listener that opens the feedback page. */
class FeedbackClickListener extends ClickListenerBase {

    final Activity activity;

    FeedbackClickListener(HelpAndFeedBackActivity activity) {
        this.activity = activity;
    }

    FeedbackClickListener(ShareFileWithGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View view) {
        CommonUtils.openFeedback(activity);
    }
}
