/*
 * Copies a list of files into a group space folder on a background thread while a loading dialog
 * is shown, then reports the outcome to ChooseCloudFileFragment and shows a result dialog.
 * onPreExecute shows the dialog, doInBackground delegates to runInBackground, and onPostExecute
 * hands the returned flag to handleResult. runInBackground records any exception in error, and
 * handleResult later reads that field to pick the failure message.
 */
package com.cn21.ecloud.filemanage.ui;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.List;

class AddFilesTask extends BaseAsyncTask {
    /**
     * Set only when the copy throws; it stays null on success and is read by handleResult only
     * after the flag comes back false.
     */
    private Exception error;
    private LoadingDialog progressDialog;
    final ChooseCloudFileFragment fragment;

    AddFilesTask(ChooseCloudFileFragment fragment, BaseActivity baseActivity) {
        super(baseActivity);
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return runInBackground(objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        handleResult((Boolean) o);
    }

    @Override
    protected void onPreExecute() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(fragment.activity);
        }
        progressDialog.show();
    }

    /**
     * Expects objects in the order file id List, Long group space id, Long destination folder id;
     * a wrong type or missing entry throws here, before the try block.
     */
    protected Boolean runInBackground(Object... objects) {
        List fileIds = (List) objects[0];
        long groupSpaceId = (Long) objects[1];
        long destParentFolderId = (Long) objects[2];

        boolean success = false;
        try {
            ensureEcloudService();
            ecloudService.copyFilesToGroup(fileIds, groupSpaceId, destParentFolderId);
            success = true;
        } catch (Exception e) {
            error = e;
            e.printStackTrace();
        }
        return success;
    }

    protected void handleResult(Boolean success) {
        // Skips all UI work while the activity is gone or finishing, since the dialogs need a live
        // activity.
        if (fragment.activity == null || fragment.activity.isFinishing()) {
            return;
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        fragment.reportCopyResult(success);
        if (success) {
            // The success dialog gets a DismissFinishListener built from this task as its dismiss
            // listener.
            CommonUtils.showCustomDialog(fragment.activity, "添加成功", 1)
                    .setOnDismissListener(new DismissFinishListener(this));
        } else if (error instanceof ECloudResponseException) {
            // Reason 2 shows the same-name-file message and reason 85 the subdirectory message;
            // any other reason, like any non-response exception, gets the generic failure message.
            int reason = ((ECloudResponseException) error).getReason();
            if (reason == 2) {
                CommonUtils.showCustomDialog(fragment.activity, "存在同名文件，添加失败", 0);
            } else if (reason == 85) {
                CommonUtils.showCustomDialog(fragment.activity, "文件不能添加到子目录", 0);
            } else {
                CommonUtils.showCustomDialog(fragment.activity, "您有文件添加失败", 0);
            }
        } else {
            CommonUtils.showCustomDialog(fragment.activity, "您有文件添加失败", 0);
        }
    }
}
