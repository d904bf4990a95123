package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

import java.util.List;

final class DeleteConfirmListener implements View.OnClickListener {
    private final ShareFileFragment fragment;
    private final ConfirmDialog dialog;
    private final List selectedList;

    DeleteConfirmListener(ShareFileFragment fragment, ConfirmDialog dialog, List selectedList) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.selectedList = selectedList;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before transferFiles runs. The list is the selection captured when
        // this listener was built.
        dialog.dismiss();
        fragment.transferFiles(selectedList);
    }
}
