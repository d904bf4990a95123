/*
 * Pause button of the download footer: it submits status 3 for all selected tasks, sending no
 * request when none are selected, then leaves edit mode.
 */
package com.cn21.ecloud.home.fragment;

import android.view.View;

class PauseClickListener implements View.OnClickListener {
    final RemoteDownloadFragment.MenuFooterProvider provider;

    PauseClickListener(RemoteDownloadFragment.MenuFooterProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onClick(View v) {
        provider.fragment.pauseTasks(provider.fragment.adapter.getSelectedTasks());
        provider.fragment.exitEditMode();
    }
}
