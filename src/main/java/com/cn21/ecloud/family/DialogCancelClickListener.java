/*
 * Closes the file rename edit dialog when its cancel button is clicked, so no rename request is
 * sent.
 */
package com.cn21.ecloud.family;

import android.view.View;

import com.cn21.ecloud.ui.EditDialog;

class DialogCancelClickListener implements View.OnClickListener {

    final FileRenameProcess owner;
    final EditDialog dialog;

    DialogCancelClickListener(FileRenameProcess owner, EditDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
