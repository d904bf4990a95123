/*
 * Confirm-button handler for deleting transferring tasks. It stores the captured list as
 * pendingDeleteDatas, which DeletePendingTask iterates, then starts the delete and closes the
 * dialog.
 */
package com.cn21.ecloud.activity.fragment.transfer;

import android.view.View;

import java.util.List;

class TransferingConfirmClickListener implements View.OnClickListener {

    final TransferingFileFragment fragment;
    final List items;

    TransferingConfirmClickListener(TransferingFileFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        fragment.pendingDeleteDatas = items;
        fragment.startDeleteTask();
        fragment.confirmDialog.dismiss();
    }
}
