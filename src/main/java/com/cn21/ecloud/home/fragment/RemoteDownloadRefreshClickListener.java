package com.cn21.ecloud.home.fragment;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;

/**
 * Title-bar button of the remote download list: opens the options popup menu.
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
