/*
 * Confirm-button listener for a delete prompt. It passes the captured file list to the fragment's
 * deleteFiles and then dismisses the dialog.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

import java.util.List;

class ConfirmListActionClickListener implements View.OnClickListener {
    final HomeCloudFileFragment fragment;
    final ConfirmDialog dialog;
    final List files;

    ConfirmListActionClickListener(HomeCloudFileFragment homeCloudFileFragment, List list, ConfirmDialog confirmDialog) {
        fragment = homeCloudFileFragment;
        files = list;
        dialog = confirmDialog;
    }

    @Override
    public void onClick(View v) {
        // The delete is started before the dismiss, so the dialog stays visible until deleteFiles
        // returns.
        fragment.deleteFiles(files);
        dialog.dismiss();
    }
}
