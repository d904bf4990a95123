/*
 * Confirm button of the remove-tasks confirmation: it closes the dialog, submits status 5 for
 * every task the adapter reports as selected, then leaves edit mode.
 */
package com.cn21.ecloud.home.fragment;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

class DeleteDialogConfirmListener implements View.OnClickListener {
    final DeleteClickListener clickListener;
    final ConfirmDialog dialog;

    DeleteDialogConfirmListener(DeleteClickListener clickListener, ConfirmDialog dialog) {
        this.clickListener = clickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The selection has to be read before exitEditMode runs, because exitEditMode clears it.
        clickListener.provider.fragment.deleteTasks(clickListener.provider.fragment.adapter.getSelectedTasks());
        clickListener.provider.fragment.exitEditMode();
    }
}
