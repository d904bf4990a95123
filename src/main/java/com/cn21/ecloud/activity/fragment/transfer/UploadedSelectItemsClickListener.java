/*
 * Menu item that treats every entry in the fragment's items list as selected, opens the delete
 * confirmation for them and closes the more menu.
 */
package com.cn21.ecloud.activity.fragment.transfer;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;

class UploadedSelectItemsClickListener extends ClickListenerBase {

    final TransferUploadedFragment.ActionBarViews helper;

    UploadedSelectItemsClickListener(TransferUploadedFragment.ActionBarViews helper) {
        this.helper = helper;
    }

    @Override
    public void onViewClick(View v) {
        // selectedItems now refers to the same list object as items.
        helper.fragment.selectedItems = helper.fragment.items;
        helper.fragment.showDeleteConfirm(helper.fragment.selectedItems);
        helper.dismissMoreMenu();
    }
}
