/*
 * Click handler for the cancel button of the batch confirmation dialog; it only closes that dialog
 * and starts no save.
 */
package com.cn21.ecloud.corp.fragment;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

class BatchCancelClickListener implements View.OnClickListener {
    final CorpCompanyFileFragment companyFragment;
    final ConfirmDialog batchDialog;

    BatchCancelClickListener(CorpCompanyFileFragment companyFileFragment, ConfirmDialog confirmDialog) {
        this.companyFragment = companyFileFragment;
        this.batchDialog = confirmDialog;
    }

    @Override
    public void onClick(View v) {
        // Nothing else changes here, so the current selection stays as it was.
        this.batchDialog.dismiss();
    }
}
