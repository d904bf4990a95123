/*
 * Delete button of the download footer: it opens a confirmation dialog instead of deleting at
 * once. The dialog's cancel button only closes it, and its confirm button removes the selected
 * tasks through DeleteDialogConfirmListener.
 */
package com.cn21.ecloud.home.fragment;

import android.view.View;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.ui.ConfirmDialog;

class DeleteClickListener implements View.OnClickListener {
    final RemoteDownloadFragment.MenuFooterProvider provider;

    DeleteClickListener(RemoteDownloadFragment.MenuFooterProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onClick(View v) {
        ConfirmDialog cfDialog = new ConfirmDialog(provider.fragment.activity);
        cfDialog.setContentWithIcon(R.drawable.confirm_dialog_icon, "确定移除这些文件？", null);
        cfDialog.setCancelButton(null, new DeleteDialogCancelListener(this, cfDialog));
        cfDialog.setConfirmButton(null, new DeleteDialogConfirmListener(this, cfDialog));
        cfDialog.show();
    }
}
