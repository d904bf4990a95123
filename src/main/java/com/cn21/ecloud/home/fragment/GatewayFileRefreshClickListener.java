package com.cn21.ecloud.home.fragment;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;

/**
 * Title-bar button of the gateway file list: opens the options popup menu.
 */
class GatewayFileRefreshClickListener extends ClickListenerBase {
    final GatewayFileFragment.OptionsMenu owner;

    GatewayFileRefreshClickListener(GatewayFileFragment.OptionsMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onViewClick(View v) {
        // The options menu opens its popup menu.
        owner.showMenu();
    }
}
