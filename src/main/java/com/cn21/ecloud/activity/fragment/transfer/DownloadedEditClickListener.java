/*
 * Menu item that closes the right-hand menu, puts the downloaded fragment into edit mode and
 * refreshes the selection header through the fragment's menuProvider.
 */
package com.cn21.ecloud.activity.fragment.transfer;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;

class DownloadedEditClickListener extends ClickListenerBase {

    final TransferDownloadedFragment.MenuViewProvider helper;

    DownloadedEditClickListener(TransferDownloadedFragment.MenuViewProvider helper) {
        this.helper = helper;
    }

    @Override
    public void onViewClick(View v) {
        helper.dismissRightMenu();
        helper.fragment.enterEditMode();
        helper.fragment.menuProvider.updateSelectionHeader();
    }
}
