/*
 * Click handler on the corp list screen that opens the feedback page through CommonUtils and then
 * hides the list's error header.
 */
package com.cn21.ecloud.corp.Activity;

import android.view.View;

import com.cn21.ecloud.utils.CommonUtils;

class ClearAndRefreshClickListener implements View.OnClickListener {
    final CorpListActivity activity;

    ClearAndRefreshClickListener(CorpListActivity instance) {
        this.activity = instance;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.openFeedback(activity);
        activity.hideErrorHeader();
    }

}
