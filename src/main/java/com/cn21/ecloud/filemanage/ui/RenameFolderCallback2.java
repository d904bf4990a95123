/*
 * Rename callback for one folder in the group list. On success it shows a confirmation, copies the
 * server's new folder name onto the local item and onto its match in the top items list when
 * present, then leaves edit mode. On failure it leaves edit mode first, then shows an unknown
 * server error as a dialog and anything else as a toast.
 */
package com.cn21.ecloud.filemanage.ui;

import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.bean.FolderOrFile;
import com.cn21.ecloud.family.FolderRenamer;
import com.cn21.ecloud.utils.CommonUtils;

class RenameFolderCallback2 implements FolderRenamer.RenameCallback {
    final GroupFileFragment fragment;
    final FolderOrFile folder;

    RenameFolderCallback2(GroupFileFragment fragment, FolderOrFile folder) {
        this.fragment = fragment;
        this.folder = folder;
    }

    @Override
    public void onRenamed(Folder srcFolder) {
        // This message is built from the old folder name, because the assignment below has not run
        // yet.
        CommonUtils.showCustomDialog(fragment.getActivity(), folder.nfolder._name
                + "文件重命名成功", 1);

        folder.nfolder._name = srcFolder._name;

        // indexOf relies on the same equality as contains, so the entry updated is the one just
        // found.
        if (fragment.topFileItems != null && fragment.topFileItems.contains(folder)) {
            int index = fragment.topFileItems.indexOf(folder);
            fragment.topFileItems.get(index).nfolder._name = srcFolder._name;
        }

        fragment.exitEditMode();
    }

    @Override
    public void onError(Exception e) {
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
