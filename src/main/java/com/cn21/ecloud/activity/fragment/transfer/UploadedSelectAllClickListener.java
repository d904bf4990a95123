/*
 * Toggles the uploaded list's selector between all selected and none, then redraws the list and
 * updates the count header.
 */
package com.cn21.ecloud.activity.fragment.transfer;

import android.view.View;

class UploadedSelectAllClickListener implements View.OnClickListener {
    final TransferUploadedFragment.ActionBarViews helper;

    UploadedSelectAllClickListener(TransferUploadedFragment.ActionBarViews helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        // A partial selection is not all selected, so a click then selects every item.
        if (helper.fragment.selector.isAllSelected()) {
            helper.fragment.selector.selectAll(false);
        } else {
            helper.fragment.selector.selectAll(true);
        }
        helper.fragment.notifyDataSetChanged();
        helper.updateCountHeader();
    }
}
