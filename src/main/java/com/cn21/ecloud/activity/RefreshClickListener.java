/*
 * Serves two screens through one click handler. Whichever constructor was used leaves the other
 * field null, and that null decides the branch.
 */
package com.cn21.ecloud.activity;

import android.view.View;

/**
 * Plain click listener that reloads the list with the flag true, or, for the group-share
 * screen, reloads its groups.
 */
class RefreshClickListener implements View.OnClickListener {
    final AlbumPicsActivity activity;
    final ShareFileWithGroupActivity groupActivity;

    RefreshClickListener(AlbumPicsActivity activity) {
        this.activity = activity;
        this.groupActivity = null;
    }

    RefreshClickListener(ShareFileWithGroupActivity activity) {
        this.activity = null;
        this.groupActivity = activity;
    }

    @Override
    public void onClick(View view) {
        if (groupActivity == null) {
            activity.reloadList(true);
            return;
        }
        // The adapter may not exist yet, so its bitmap cache is cleared only when it does.
        if (this.groupActivity.groupAdapter != null) {
            this.groupActivity.groupAdapter.clearBitmapCache();
        }
        // Resets paging so the refresh starts again from page 1, asking for 30 groups in REFRESH
        // mode.
        this.groupActivity.nextPage = 1;
        this.groupActivity.loadGroups(this.groupActivity.nextPage, 30, ShareFileWithGroupActivity.RefreshMode.REFRESH);
    }
}
