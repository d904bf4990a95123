package com.cn21.ecloud.activity;

import android.view.View;

/**
 * Plain click listener that reloads the list with the flag true.
 */
class RefreshClickListener implements View.OnClickListener {
    final AlbumPicsActivity activity;

    RefreshClickListener(AlbumPicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.reloadList(true);
    }
}
