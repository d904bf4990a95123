package com.cn21.ecloud.home.fragment;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;

/**
 * Refresh action for the remote download menu footer.
 */
class RemoteDownloadRefreshClickListener extends ClickListenerBase {
    final RemoteDownloadFragment.MenuFooterProvider owner;

    RemoteDownloadRefreshClickListener(RemoteDownloadFragment.MenuFooterProvider owner) {
        this.owner = owner;
    }

    @Override
    public void onViewClick(View v) {
        // The menu footer provider opens its popup menu.
        owner.showMenu();
    }
}
