/*
 * Toggles select-all for the downloaded list. When every item is already selected it clears all of
 * them, otherwise it selects all. It then redraws the list and the selection header.
 */
package com.cn21.ecloud.activity.fragment.transfer;

import android.view.View;

class DownloadedSelectAllClickListener implements View.OnClickListener {

    final TransferDownloadedFragment.MenuViewProvider helper;

    DownloadedSelectAllClickListener(TransferDownloadedFragment.MenuViewProvider helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        // A partial selection counts as not all selected, so a click then selects every item.
        if (helper.fragment.selectionState.isAllSelected()) {
            helper.fragment.selectionState.selectAll(false);
        } else {
            helper.fragment.selectionState.selectAll(true);
        }
        helper.fragment.notifyDataSetChanged();
        helper.updateSelectionHeader();
    }
}
