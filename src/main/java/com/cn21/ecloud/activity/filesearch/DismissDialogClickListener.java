/*
 * Click handler that only dismisses the confirm dialog passed to its constructor and changes
 * nothing else.
 */
package com.cn21.ecloud.activity.filesearch;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

class DismissDialogClickListener implements android.view.View.OnClickListener {
    final FileSearchActivity activity;
    final ConfirmDialog dialog;

    DismissDialogClickListener(FileSearchActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
