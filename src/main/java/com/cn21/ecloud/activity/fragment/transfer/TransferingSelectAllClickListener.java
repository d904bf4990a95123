/*
 * Toggles the transferring list's selection between all and none, then redraws the list and the
 * header.
 */
package com.cn21.ecloud.activity.fragment.transfer;

import android.view.View;

class TransferingSelectAllClickListener implements View.OnClickListener {

    final TransferingFileFragment.TabViewHelper helper;

    TransferingSelectAllClickListener(TransferingFileFragment.TabViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        // With a null selectionState nothing is toggled, but the list and header are still
        // refreshed.
        if (helper.fragment.selectionState != null) {
            if (helper.fragment.selectionState.isAllSelected()) {
                helper.fragment.selectionState.selectAll(false);
            } else {
                helper.fragment.selectionState.selectAll(true);
            }
        }
        helper.fragment.notifyDataSetChanged();
        helper.refreshHeader();
    }
}
