/*
 * Confirm-button handler that calls the fragment's createGroup with the item's nfolder and then
 * closes the dialog.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.bean.FolderOrFile;
import com.cn21.ecloud.ui.ConfirmDialog;

class DeleteFileClickListener implements android.view.View.OnClickListener {
        final CloudFileFragment fragment;
        final FolderOrFile folderOrFile;
        final ConfirmDialog confirmDialog;

        DeleteFileClickListener(CloudFileFragment cloudfilefragment, FolderOrFile fo, ConfirmDialog dlg) {
            fragment = cloudfilefragment;
            folderOrFile = fo;
            confirmDialog = dlg;
        }

        @Override
        public void onClick(View view) {
            // Only the nfolder field of the item is used; createGroup receives it as it is.
            fragment.createGroup(folderOrFile.nfolder);
            confirmDialog.dismiss();
        }
    }
