/*
 * Confirm handler for the delete dialog: it asks the fragment to delete the list captured at
 * construction, closes the dialog, then records an analytics event.
 */
package com.cn21.ecloud.corp.fragment;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.List;

class DeleteConfirmClickListener implements View.OnClickListener {
    final CorpCompanyFileFragment companyFragment;
    final ConfirmDialog deleteDialog;
    final List selectedFiles;

    DeleteConfirmClickListener(CorpCompanyFileFragment companyFileFragment, List list, ConfirmDialog confirmDialog) {
        this.companyFragment = companyFileFragment;
        this.selectedFiles = list;
        this.deleteDialog = confirmDialog;
    }

    @Override
    public void onClick(View v) {
        // deleteFiles receives the same list reference handed to the constructor.
        this.companyFragment.deleteFiles(this.selectedFiles);
        this.deleteDialog.dismiss();
        // The event is sent after the dialog closes, with null as the second argument.
        CommonUtils.trackCustomEvent("corp_deleteCompanyFile", null);
    }
}
