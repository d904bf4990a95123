/*
 * Confirm handler for the save-to-personal-cloud dialog: it asks the search activity to save the
 * list given at construction, closes the dialog, then records a tracking event and a user action.
 */
package com.cn21.ecloud.corp.Activity;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.List;

class SaveToPersonalClickListener implements View.OnClickListener {
    final CorpFileSearchActivity activity;
    final List fileList;
    final ConfirmDialog savePersonalDialog;

    SaveToPersonalClickListener(CorpFileSearchActivity corpFileSearchActivity, List list, ConfirmDialog confirmDialog) {
        this.activity = corpFileSearchActivity;
        this.fileList = list;
        this.savePersonalDialog = confirmDialog;
    }

    @Override
    public void onClick(View v) {
        // The save is requested before the dialog closes, so the dialog is still showing while
        // saveToCloud runs.
        this.activity.saveToCloud(this.fileList);
        this.savePersonalDialog.dismiss();
        CommonUtils.trackCustomEvent("corp_saveFileToPersonalCloud", null);
        CommonUtils.recordUserAction("saveToPersonalCloud ", null);
    }
}
