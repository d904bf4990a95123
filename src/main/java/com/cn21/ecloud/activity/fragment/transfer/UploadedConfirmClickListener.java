/*
 * Confirm-button handler for the uploaded-record delete dialog. It stores the captured list as
 * selectedItems, which DeleteUploadedTask reads, calls deleteSelectedItems and dismisses
 * menuDialog.
 */
package com.cn21.ecloud.activity.fragment.transfer;

import android.view.View;

import java.util.List;

class UploadedConfirmClickListener implements View.OnClickListener {

    final TransferUploadedFragment fragment;
    final List items;

    UploadedConfirmClickListener(TransferUploadedFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        fragment.selectedItems = items;
        fragment.deleteSelectedItems();
        fragment.menuDialog.dismiss();
    }
}
