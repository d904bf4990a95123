/*
 * Handles the result of renaming a picture. On success it shows a confirmation, copies the new
 * name into the held file and refreshes the name shown. On error it shows a server-error dialog or
 * a toast.
 */
package com.cn21.ecloud.activity;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.family.FileRenameProcess.RenameCallback;
import com.cn21.ecloud.utils.CommonUtils;

class RenamePicCallback implements RenameCallback {
    final DisplayMyPic displayMyPic;

    final File file;

    RenamePicCallback(DisplayMyPic displayMyPic, File file) {
        this.displayMyPic = displayMyPic;
        this.file = file;
    }

    @Override
    public void onRenamed(File newFile) {
        CommonUtils.showCustomDialog(displayMyPic, "图片重命名成功", 1);

        // Only the name is copied into the held file; its other fields stay as they were.
        file._name = newFile._name;

        if (displayMyPic.currentFile != null) {
            // Shows currentFile's name, so the new name appears only when the renamed file is the
            // same object as currentFile.
            displayMyPic.nameSwitcher.setText(displayMyPic.currentFile._name);
        }
    }

    @Override
    public void onRenameError(Exception e) {
        String errorMsg = CommonUtils.getErrorMessage(displayMyPic, e);
        // A dialog is shown only for unknown server errors. Every other message goes to a toast.
        if (CommonUtils.isUnknownServerError(errorMsg)) {
            CommonUtils.showConfirmDialog(displayMyPic, "重命名图片失败", "服务器开小差了，重命名图片失败");
        } else {
            CommonUtils.showToast(displayMyPic, errorMsg);
        }
    }
}
