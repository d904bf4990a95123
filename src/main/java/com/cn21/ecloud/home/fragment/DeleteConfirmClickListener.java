/*
 * Handles the Confirm button of the dialog that confirms removing a download task. It closes the
 * dialog, then has the download fragment, reached through the action listener, delete the task
 * captured when the dialog was built.
 */
package com.cn21.ecloud.home.fragment;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;
import com.cn21.sdk.family.netapi.bean.DeviceTaskInfo;

class DeleteConfirmClickListener implements View.OnClickListener {
    final DownloadTaskActionListener owner;
    final ConfirmDialog confirmDialog;
    final DeviceTaskInfo taskInfo;

    DeleteConfirmClickListener(DownloadTaskActionListener owner, ConfirmDialog confirmDialog, DeviceTaskInfo taskInfo) {
        this.owner = owner;
        this.confirmDialog = confirmDialog;
        this.taskInfo = taskInfo;
    }

    @Override
    public void onClick(View v) {
        confirmDialog.dismiss();
        owner.fragment.deleteTask(taskInfo);
    }
}
