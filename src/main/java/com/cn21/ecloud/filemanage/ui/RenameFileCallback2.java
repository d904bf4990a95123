/*
 * Rename callback for one file in the group list. On success it shows a confirmation and copies
 * the server's new name onto the local item. If the item is also in the top items list, that entry
 * gets the name too, and then edit mode is exited. On failure it exits edit mode first and reports
 * the error as a dialog or a toast.
 */
package com.cn21.ecloud.filemanage.ui;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.bean.FolderOrFile;
import com.cn21.ecloud.family.FileRenameProcess;
import com.cn21.ecloud.utils.CommonUtils;

class RenameFileCallback2 implements FileRenameProcess.RenameCallback {
    final GroupFileFragment fragment;
    final FolderOrFile file;

    RenameFileCallback2(GroupFileFragment fragment, FolderOrFile file) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public void onRenamed(com.cn21.ecloud.analysis.bean.File nfile) {
        // The dialog text is built before the name is overwritten, so it shows the file's previous
        // name.
        CommonUtils.showCustomDialog(fragment.getActivity(), file.nfile._name
                + "文件重命名成功", 1);

        file.nfile._name = nfile._name;
        // The null check and contains test let a rename of an item missing from the top list skip
        // that update.
        if (fragment.topFileItems != null && fragment.topFileItems.contains(file)) {
            int index = fragment.topFileItems.indexOf(file);
            fragment.topFileItems.get(index).nfile._name = nfile._name;
        }

        fragment.exitEditMode();
    }

    @Override
    public void onRenameError(Exception e) {
        fragment.exitEditMode();

        String msg = CommonUtils.getErrorMessage(fragment.getActivity(), e);
        if (CommonUtils.isUnknownServerError(msg)) {
            CommonUtils.showConfirmDialog(fragment.getActivity(), "重命名文件失败",
                    "服务器开小差了，重命名文件失败");
        } else {
            CommonUtils.showToast(fragment.getActivity(), msg);
        }
    }
}
