package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.ui.ConfirmDialog;

class DeletePicConfirmClickListener implements View.OnClickListener {
    final ConfirmDialog dialog;

    final File file;

    final DisplayMyPic displayMyPic;

    DeletePicConfirmClickListener(DisplayMyPic displayMyPic, File file, ConfirmDialog confirmDialog) {
        this.displayMyPic = displayMyPic;
        this.file = file;
        this.dialog = confirmDialog;
    }

    @Override
    public void onClick(View v) {
        // This saves the file captured when the dialog was built, not the picture that is
        // current at click time.
        displayMyPic.saveToPersonalCloud(file);
        dialog.dismiss();
    }
}
