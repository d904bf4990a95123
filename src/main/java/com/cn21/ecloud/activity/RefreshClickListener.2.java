package com.cn21.ecloud.activity;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final ShareFileWithGroupActivity activity;

    RefreshClickListener(ShareFileWithGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clears the loaded groups if an adapter exists, then reloads page 1 at 30 per page in
        // REFRESH mode.
        if (this.activity.groupAdapter != null) {
            this.activity.groupAdapter.reset();
        }
        this.activity.nextPage = 1;
        this.activity.loadGroups(this.activity.nextPage, 30, ShareFileWithGroupActivity.RefreshMode.REFRESH);
    }
}
