/*
 * Confirm button of the delete dialog: a click starts deletion of the selected items through the
 * fragment and dismisses the dialog. Only after deleteFiles returns does it record the
 * corp_deleteShareFile tracking event, with no extra attributes.
 */
package com.cn21.ecloud.corp.fragment;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.List;

class ConfirmDeleteShareListener implements View.OnClickListener {

    final CorpShareFileFragment fragment;
    final List selectedItems;
    final ConfirmDialog confirmDialog;

    ConfirmDeleteShareListener(CorpShareFileFragment fragment, List selectedItems, ConfirmDialog confirmDialog) {
        this.fragment = fragment;
        this.selectedItems = selectedItems;
        this.confirmDialog = confirmDialog;
    }

    @Override
    public void onClick(View v) {
        fragment.deleteFiles(selectedItems);
        confirmDialog.dismiss();
        CommonUtils.trackCustomEvent("corp_deleteShareFile", null);
    }
}
