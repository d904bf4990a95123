/*
 * Button handler that only dismisses its ConfirmDialog; the fragment reference is stored but not
 * used.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

class DismissDialogClickListener implements android.view.View.OnClickListener {
        final CloudFileFragment fragment;
        final ConfirmDialog confirmDialog;

        DismissDialogClickListener(CloudFileFragment cloudfilefragment, ConfirmDialog dlg) {
            fragment = cloudfilefragment;
            confirmDialog = dlg;
        }

        @Override
        public void onClick(View view) {
            // Nothing else runs, so the fragment is left exactly as it was before the dialog.
            confirmDialog.dismiss();
        }
    }
