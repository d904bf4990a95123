package com.cn21.ecloud.home.fragment;

import android.view.View;

/**
 * Switches the gateway file view between grid and list mode.
 */
class GatewayFileViewModeClickListener implements View.OnClickListener {
    final GatewayFileFragment.OptionsMenu owner;

    GatewayFileViewModeClickListener(GatewayFileFragment.OptionsMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.fragment.viewModeHelper.isGridMode())
            owner.fragment.viewModeHelper.setGridMode(false);
        else
            owner.fragment.viewModeHelper.setGridMode(true);
        // Items are redrawn in the new mode before the menu is updated, so the menu reflects the
        // mode now in use.
        owner.fragment.notifyDataSetChanged();
        owner.updateMenu();
    }
}
