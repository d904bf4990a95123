/*
 * Receives the outcome of renaming a single folder. On success it shows a confirmation, copies the
 * returned name into the item's nfolder, and leaves selection mode. On failure it leaves selection
 * mode and then shows either a fixed server-error dialog or the message taken from the exception.
 */
package com.cn21.ecloud.corp.fragment;

import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.bean.FolderOrFile;
import com.cn21.ecloud.family.FolderRenamer;
import com.cn21.ecloud.utils.CommonUtils;

class FolderRenameCallback2 implements FolderRenamer.RenameCallback {
    final CorpCompanyFileFragment companyFragment;
    final FolderOrFile target;

    FolderRenameCallback2(CorpCompanyFileFragment companyFileFragment, FolderOrFile folderOrFile) {
        this.companyFragment = companyFileFragment;
        this.target = folderOrFile;
    }

    @Override
    public void onRenamed(Folder folder) {
        CommonUtils.showCustomDialog(this.companyFragment.getActivity(), "文件夹重命名成功", 1);
        // Only _name is copied from the returned Folder, and it is written into the shared
        // FolderOrFile in place, so every holder of this object sees the new name.
        this.target.nfolder._name = folder._name;
        this.companyFragment.exitSelectionMode();
    }

    @Override
    public void onError(Exception e) {
        // exitSelectionMode() runs before the error message here, but after the name update in onRenamed.
        this.companyFragment.exitSelectionMode();
        String errorMsg = CommonUtils.getErrorMessage(this.companyFragment.getActivity(), e);
        // isUnknownServerError decides between the titled confirm dialog and the plain message
        // dialog.
        if (CommonUtils.isUnknownServerError(errorMsg)) {
            CommonUtils.showConfirmDialog(this.companyFragment.getActivity(), "重命名文件失败", "服务器开小差了，重命名文件失败");
        } else {
            CommonUtils.showCustomDialog(this.companyFragment.getActivity(), errorMsg, 0);
        }
    }
}
