/*
 * Options menu item that closes the popup, deletes the fragment's selected files, then updates the
 * menu to match the new selection.
 */
package com.cn21.ecloud.home.fragment;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;

class GatewayFileDeleteClickListener extends ClickListenerBase {
    final GatewayFileFragment.OptionsMenu owner;

    GatewayFileDeleteClickListener(GatewayFileFragment.OptionsMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onViewClick(View v) {
        owner.hidePopup();
        owner.fragment.deleteSelectedFiles();
        owner.updateMenu();
    }
}
