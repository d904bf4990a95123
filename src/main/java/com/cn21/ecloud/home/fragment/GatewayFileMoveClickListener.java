/*
 * Options menu item that asks the fragment to move the items currently selected through its
 * selection helper.
 */
package com.cn21.ecloud.home.fragment;

import android.view.View;

class GatewayFileMoveClickListener implements View.OnClickListener {
    final GatewayFileFragment.OptionsMenu owner;

    GatewayFileMoveClickListener(GatewayFileFragment.OptionsMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.fragment.moveFiles(owner.fragment.selectionHelper.getSelectedTasks());
    }
}
