/*
 * Click handler for the feedback button on the dynamics service error view. It opens the feedback
 * screen with the activity that the group dynamic fragment sets in onCreateView.
 */
package com.cn21.ecloud.activity.fragment.group;

import android.view.View;

import com.cn21.ecloud.utils.CommonUtils;

class FeedbackButtonListener implements View.OnClickListener {

    final GroupDynamicFragment fragment;

    FeedbackButtonListener(GroupDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.openFeedback(fragment.activity);
    }
}
