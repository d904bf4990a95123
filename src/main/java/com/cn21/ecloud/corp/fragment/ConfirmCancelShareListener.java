/*
 * Confirm button of the cancel-share dialog: a click passes the selected items to the fragment's
 * saveToPersonalCloud and then dismisses the dialog. The selection list is kept as the reference
 * given to the constructor.
 */
package com.cn21.ecloud.corp.fragment;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

import java.util.List;

class ConfirmCancelShareListener implements View.OnClickListener {

    final CorpShareFileFragment fragment;
    final List selectedItems;
    final ConfirmDialog confirmDialog;

    ConfirmCancelShareListener(CorpShareFileFragment fragment, List selectedItems, ConfirmDialog confirmDialog) {
        this.fragment = fragment;
        this.selectedItems = selectedItems;
        this.confirmDialog = confirmDialog;
    }

    @Override
    public void onClick(View v) {
        fragment.saveToPersonalCloud(selectedItems);
        confirmDialog.dismiss();
    }
}
