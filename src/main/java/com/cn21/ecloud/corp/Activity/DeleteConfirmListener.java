/*
 * Confirms a deletion: it hands the stored list to the activity's deleteFiles, closes the dialog,
 * and then logs an analytics event whose name depends on the kind of space.
 */
package com.cn21.ecloud.corp.Activity;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.List;

class DeleteConfirmListener implements View.OnClickListener {
    final CorpFileSearchActivity activity;
    final List list;
    final ConfirmDialog dialog;

    DeleteConfirmListener(CorpFileSearchActivity activity, List list, ConfirmDialog dialog) {
        this.activity = activity;
        this.list = list;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.activity.deleteFiles(this.list);
        this.dialog.dismiss();
        // Because of the null checks, no event is logged when the activity has no space token, or
        // when the space is neither corporate nor coshare.
        if(this.activity.spaceToken != null && this.activity.spaceToken.isCorpSpace()) {
            CommonUtils.trackCustomEvent("corp_deleteCompanyFile", null);
        }
        else if(this.activity.spaceToken != null && this.activity.spaceToken.isCoshareSpace()) {
            CommonUtils.trackCustomEvent("corp_deleteShareFile", null);
        }
    }
}
