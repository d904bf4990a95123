/*
 * Click handler that calls the activity's reloadList(true), with the same effect as
 * ReloadClickListener.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;

class ReloadOnClickListener extends ClickListenerBase {
    final AlbumPicsActivity activity;

    ReloadOnClickListener(AlbumPicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        activity.reloadList(true);
    }
}
