/*
 * Click handler that calls CommonUtils.openFeedback for the activity and then hides the activity's
 * error tip.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.utils.CommonUtils;

class LogAndHideClick implements View.OnClickListener {
    final AlbumPicsActivity activity;

    LogAndHideClick(AlbumPicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.openFeedback(activity);
        activity.hideErrorTip();
    }
}
