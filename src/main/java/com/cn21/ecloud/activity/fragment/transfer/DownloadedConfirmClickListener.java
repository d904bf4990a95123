/*
 * Confirm-button handler for the downloaded-entry delete dialog. It stores the list captured at
 * construction as the fragment's selectedItems, starts the delete task and then closes the
 * confirmation dialog.
 */
package com.cn21.ecloud.activity.fragment.transfer;

import android.view.View;

import java.util.List;

class DownloadedConfirmClickListener implements View.OnClickListener {

    final TransferDownloadedFragment fragment;
    final List items;

    DownloadedConfirmClickListener(TransferDownloadedFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        fragment.selectedItems = items;
        fragment.startDeleteTask();
        fragment.confirmDialog.dismiss();
    }
}
