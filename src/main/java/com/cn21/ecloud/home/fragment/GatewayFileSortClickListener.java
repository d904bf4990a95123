/*
 * Options menu item that asks the gateway file fragment to show its sort options when clicked.
 */
package com.cn21.ecloud.home.fragment;

import android.view.View;

class GatewayFileSortClickListener implements View.OnClickListener {
    final GatewayFileFragment.OptionsMenu owner;

    GatewayFileSortClickListener(GatewayFileFragment.OptionsMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.fragment.showSortOptions();
    }
}
