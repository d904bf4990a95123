/*
 * Reloads the hot group-space list from its first page, clearing the adapter's cached data first
 * when an adapter exists.
 */
package com.cn21.ecloud.activity;

import android.view.View;

class HotGroupSpaceRefreshClickListener implements android.view.View.OnClickListener {

    final HotGroupSpaceActivity activity;

    HotGroupSpaceRefreshClickListener(HotGroupSpaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.adapter != null) {
            activity.adapter.clearCache();
        }
        // Resetting pageStart first makes the call ask for page 1 in REFRESH mode.
        activity.pageStart = 1;
        activity.loadGroupSpaces(activity.pageStart, 30, HotGroupSpaceActivity.LoadType.REFRESH);
    }
}
