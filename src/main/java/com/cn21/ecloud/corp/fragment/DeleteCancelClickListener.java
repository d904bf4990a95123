/*
 * Click handler for the cancel button of the delete confirmation dialog; it only closes the dialog
 * and deletes nothing.
 */
package com.cn21.ecloud.corp.fragment;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

class DeleteCancelClickListener implements View.OnClickListener {
    final CorpCompanyFileFragment companyFragment;
    final ConfirmDialog deleteDialog;

    DeleteCancelClickListener(CorpCompanyFileFragment companyFileFragment, ConfirmDialog confirmDialog) {
        this.companyFragment = companyFileFragment;
        this.deleteDialog = confirmDialog;
    }

    @Override
    public void onClick(View v) {
        // The selected files and selection mode are left as they were.
        this.deleteDialog.dismiss();
    }
}
