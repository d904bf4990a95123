/*
 * Opens the feedback page and then removes the error header from the hot-group-space screen. It
 * triggers no reload itself.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.utils.CommonUtils;

class HotGroupSpaceReloadClickListener implements android.view.View.OnClickListener {

    final HotGroupSpaceActivity activity;

    HotGroupSpaceReloadClickListener(HotGroupSpaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CommonUtils.openFeedback(activity);
        activity.removeErrorHeader();
    }
}
