/*
 * Button handler that only dismisses its ConfirmDialog; the fragment reference is stored but not
 * used.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

class DismissConfirmClickListener implements android.view.View.OnClickListener {
        final CloudFileFragment fragment;
        final ConfirmDialog confirmDialog;

        DismissConfirmClickListener(CloudFileFragment cloudfilefragment, ConfirmDialog dlg) {
            fragment = cloudfilefragment;
            confirmDialog = dlg;
        }

        @Override
        public void onClick(View view) {
            // No fragment state changes here, so any selection stays as it is.
            confirmDialog.dismiss();
        }
    }
