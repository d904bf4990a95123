/*
 * Start button of the download footer: it submits status 1 for all selected tasks, sending no
 * request when none are selected, then leaves edit mode.
 */
package com.cn21.ecloud.home.fragment;

import android.view.View;

class StartClickListener implements View.OnClickListener {
    final RemoteDownloadFragment.MenuFooterProvider provider;

    StartClickListener(RemoteDownloadFragment.MenuFooterProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onClick(View v) {
        provider.fragment.startTasks(provider.fragment.adapter.getSelectedTasks());
        provider.fragment.exitEditMode();
    }
}
