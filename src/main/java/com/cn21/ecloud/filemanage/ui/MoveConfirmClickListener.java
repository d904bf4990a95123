/*
 * Confirm-button handler that closes its dialog and then passes the selected items to the
 * fragment's pickDecryptTarget.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

import java.util.List;

class MoveConfirmClickListener implements android.view.View.OnClickListener {
        final CloudFileFragment fragment;
        final ConfirmDialog confirmDialog;
        final List selectedItems;

        MoveConfirmClickListener(CloudFileFragment cloudfilefragment, ConfirmDialog dlg, List list) {
            fragment = cloudfilefragment;
            confirmDialog = dlg;
            selectedItems = list;
        }

        @Override
        public void onClick(View view) {
            // The dialog is dismissed before the picker is opened, the reverse of the order
            // DeleteConfirmClickListener uses.
            confirmDialog.dismiss();
            fragment.pickDecryptTarget(selectedItems);
        }
    }
