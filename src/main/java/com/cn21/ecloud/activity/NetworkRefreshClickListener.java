/*
 * Reloads the group list of ShareFileWithGroupActivity from page 1, 30 groups per page, when the
 * network-retry view is tapped, after clearing the adapter's bitmap cache. It does the same as the
 * refresh in GroupListListener.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;

class NetworkRefreshClickListener extends ClickListenerBase {
    final ShareFileWithGroupActivity activity;

    NetworkRefreshClickListener(ShareFileWithGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        if (this.activity.groupAdapter != null) {
            this.activity.groupAdapter.clearBitmapCache();
        }
        this.activity.nextPage = 1;
        this.activity.loadGroups(this.activity.nextPage, 30, ShareFileWithGroupActivity.RefreshMode.REFRESH);
    }
}
