/*
 * Menu item that uses the fragment's completedItems as the selection, opens the delete
 * confirmation for them and closes the right-hand menu.
 */
package com.cn21.ecloud.activity.fragment.transfer;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;

class DownloadedSelectCompletedClickListener extends ClickListenerBase {

    final TransferDownloadedFragment.MenuViewProvider helper;

    DownloadedSelectCompletedClickListener(TransferDownloadedFragment.MenuViewProvider helper) {
        this.helper = helper;
    }

    @Override
    public void onViewClick(View v) {
        // selectedItems now refers to the same list object as completedItems, not to a copy.
        helper.fragment.selectedItems = helper.fragment.completedItems;
        helper.fragment.showDeleteConfirm(helper.fragment.selectedItems);
        helper.dismissRightMenu();
    }
}
