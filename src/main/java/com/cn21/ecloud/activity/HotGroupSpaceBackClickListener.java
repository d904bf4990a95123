/*
 * Closes the hot-group-space screen on any click, without checking which view was tapped.
 */
package com.cn21.ecloud.activity;

import android.view.View;

class HotGroupSpaceBackClickListener implements android.view.View.OnClickListener {

    final HotGroupSpaceActivity activity;

    HotGroupSpaceBackClickListener(HotGroupSpaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
