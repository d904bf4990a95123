package com.cn21.ecloud.filemanage.ui;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.bean.FolderOrFile;
import com.cn21.ecloud.family.FolderRenamer;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.ui.ConfirmDialog;
import com.cn21.ecloud.utils.CommonUtils;

/**
 * Handles the outcome of renaming a folder: the same flow as file rename, plus a special case for
 * rejected names.
 */
class RenameFolderCallback implements FolderRenamer.RenameCallback {
    final CloudFileFragment fragment;
    final FolderOrFile folderOrFile;

    RenameFolderCallback(CloudFileFragment fragment, FolderOrFile folderOrFile) {
        this.fragment = fragment;
        this.folderOrFile = folderOrFile;
    }

    @Override
    public void onRenamed(Folder folder) {
        CommonUtils.showCustomDialog(this.fragment.getActivity(), "文件夹重命名成功", 1);
        // Copies the name returned by the server into the selected entry.
        this.folderOrFile.nfolder._name = folder._name;
        this.fragment.exitSelectionMode();
    }

    @Override
    public void onError(Exception e) {
        this.fragment.exitSelectionMode();
        // reason 64: the new name contains sensitive words
        if (e != null && e instanceof ECloudResponseException && ((ECloudResponseException)e).getReason() == 64) {
            // The rejected-name case gets its own dialog, built on mContext, whose confirm button
            // only dismisses it.
            ConfirmDialog dialog = new ConfirmDialog(this.fragment.mContext);
            dialog.setContentWithIcon(R.drawable.dialog_fail_icon, "亲，您输入的内容有敏感词啦，请更换一下再试吧", null);
            dialog.setConfirmButton(null, new DismissRenameConfirmListener(this, dialog));
            dialog.show();
        } else {
            // Any other error, including null, falls through to the generic message path.
            String message = CommonUtils.getErrorMessage(this.fragment.getActivity(), e);
            if (CommonUtils.isUnknownServerError(message)) {
                CommonUtils.showConfirmDialog(this.fragment.getActivity(), "重命名文件失败", "服务器开小差了，重命名文件失败");
            } else {
                CommonUtils.showToast(this.fragment.getActivity(), message);
            }

        }
    }
}
