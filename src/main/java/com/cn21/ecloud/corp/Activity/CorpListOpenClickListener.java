/*
 * Click handler on the corp list screen that opens the feedback page via CommonUtils and does
 * nothing else.
 */
package com.cn21.ecloud.corp.Activity;

import android.view.View;

import com.cn21.ecloud.utils.CommonUtils;

class CorpListOpenClickListener implements View.OnClickListener {
    final CorpListActivity activity;

    CorpListOpenClickListener(CorpListActivity instance) {
        this.activity = instance;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.openFeedback(activity);
    }
}
