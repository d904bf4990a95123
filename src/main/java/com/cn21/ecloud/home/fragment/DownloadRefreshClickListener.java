/*
 * Reloads the remote download task list for the device the fragment currently shows when the view
 * is clicked.
 */
package com.cn21.ecloud.home.fragment;

import android.view.View;

class DownloadRefreshClickListener implements View.OnClickListener {
    final RemoteDownloadFragment fragment;

    DownloadRefreshClickListener(RemoteDownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadTaskList(fragment.deviceId);
    }
}
