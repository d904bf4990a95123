/*
 * Confirm-button handler that passes the selected items to the fragment's performEncrypt and then
 * closes its dialog.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

import java.util.List;

class DeleteConfirmClickListener implements android.view.View.OnClickListener {
        final CloudFileFragment fragment;
        final List selectedItems;
        final ConfirmDialog confirmDialog;

        DeleteConfirmClickListener(CloudFileFragment cloudfilefragment, List list, ConfirmDialog dlg) {
            fragment = cloudfilefragment;
            // The list reference is stored, not copied, so later changes to it reach
            // performEncrypt.
            selectedItems = list;
            confirmDialog = dlg;
        }

        /**
         * The encryption starts before the dialog closes, and the selected list is passed as is.
         */
        @Override
        public void onClick(View view) {
            fragment.performEncrypt(selectedItems);
            confirmDialog.dismiss();
        }
    }
