/*
 * Click handler that calls CommonUtils.openFeedback for the activity, leaving the error tip as it
 * is.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.utils.CommonUtils;

class LogClickListener implements View.OnClickListener {
    final AlbumPicsActivity activity;

    LogClickListener(AlbumPicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CommonUtils.openFeedback(activity);
    }
}
