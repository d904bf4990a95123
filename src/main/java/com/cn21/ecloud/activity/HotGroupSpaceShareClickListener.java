/*
 * A tap only opens the feedback page through CommonUtils.openFeedback. Unlike the reload listener,
 * it leaves the error header in place.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.utils.CommonUtils;

class HotGroupSpaceShareClickListener implements android.view.View.OnClickListener {

    final HotGroupSpaceActivity activity;

    HotGroupSpaceShareClickListener(HotGroupSpaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CommonUtils.openFeedback(activity);
    }
}
