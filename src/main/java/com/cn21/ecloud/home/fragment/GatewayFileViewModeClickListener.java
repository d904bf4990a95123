package com.cn21.ecloud.home.fragment;

import android.view.View;

/**
 * Toggles between selecting every gateway file and selecting none.
 */
class GatewayFileViewModeClickListener implements View.OnClickListener {
    final GatewayFileFragment.OptionsMenu owner;

    GatewayFileViewModeClickListener(GatewayFileFragment.OptionsMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.fragment.selectionHelper.isAllSelected())
            owner.fragment.selectionHelper.selectAll(false);
        else
            owner.fragment.selectionHelper.selectAll(true);
        // Items are redrawn with the new selection before the menu is updated, so the menu reflects
        // the selection now in use.
        owner.fragment.notifyDataSetChanged();
        owner.updateMenu();
    }
}
