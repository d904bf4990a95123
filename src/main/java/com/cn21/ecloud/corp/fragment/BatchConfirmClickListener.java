/*
 * Confirm handler for the batch dialog: it passes the list captured at construction to
 * saveToPersonalCloud, then closes the dialog.
 */
package com.cn21.ecloud.corp.fragment;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

import java.util.List;

class BatchConfirmClickListener implements View.OnClickListener {
    final CorpCompanyFileFragment companyFragment;
    final ConfirmDialog batchDialog;
    /**
     * The caller's list reference is stored as given, so later changes to that list are seen at
     * click time.
     */
    final List selectedFiles;

    BatchConfirmClickListener(CorpCompanyFileFragment companyFileFragment, List list, ConfirmDialog confirmDialog) {
        this.companyFragment = companyFileFragment;
        this.selectedFiles = list;
        this.batchDialog = confirmDialog;
    }

    @Override
    public void onClick(View v) {
        // The save call runs before dismissal, so the dialog stays up until saveToPersonalCloud
        // returns.
        this.companyFragment.saveToPersonalCloud(this.selectedFiles);
        this.batchDialog.dismiss();
    }
}
