/*
 * Handles the result of renaming a folder in the share list. Success shows a dialog, writes the
 * returned name into nfolder and exits select mode. An error exits select mode and then shows
 * either a fixed server-failure dialog or the message from getErrorMessage.
 */
package com.cn21.ecloud.corp.fragment;

import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.bean.FolderOrFile;
import com.cn21.ecloud.family.FolderRenamer;
import com.cn21.ecloud.utils.CommonUtils;

class FolderRenameCallback implements FolderRenamer.RenameCallback {

    final FolderOrFile folderOrFile;
    final CorpShareFileFragment fragment;

    FolderRenameCallback(final CorpShareFileFragment fragment,FolderOrFile folderOrFile) {

        this.fragment=fragment;
        this.folderOrFile= folderOrFile;
    }

    @Override
    public void onRenamed(Folder result) {
        CommonUtils.showCustomDialog(fragment.getActivity(), "文件夹重命名成功",1);

        // Updates the in-memory entry in place; the folder list is not fetched again.
        this.folderOrFile.nfolder._name = result._name;

        fragment.exitSelectMode();

    }

    @Override
    public void onError(Exception e) {
        fragment.exitSelectMode();
        String errorMsg = CommonUtils.getErrorMessage(fragment.getActivity(), e);
        if (CommonUtils.isUnknownServerError(errorMsg)) {
            CommonUtils.showConfirmDialog(fragment.getActivity(), "重命名文件失败","服务器开小差了，重命名文件失败");
        } else {
            CommonUtils.showCustomDialog(fragment.getActivity(), errorMsg,0);
        }
    }
}
