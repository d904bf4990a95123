/*
 * Click handler that opens the feedback screen for the FileSearchActivity it was built with.
 */
package com.cn21.ecloud.activity.filesearch;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;
import com.cn21.ecloud.utils.CommonUtils;

class FeedbackClickListener extends ClickListenerBase {

    final FileSearchActivity searchActivity;

    FeedbackClickListener(FileSearchActivity activity) {

        searchActivity = activity;
    }

    @Override
    public void onViewClick(View v) {

        CommonUtils.openFeedback(searchActivity);
    }
}
