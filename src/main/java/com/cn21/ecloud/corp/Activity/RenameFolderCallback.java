/*
 * Receives the outcome of a folder rename. On success it shows a fixed success dialog, writes the
 * new name into the item's folder and asks the activity to refresh. On failure it shows either a
 * fixed server-failure dialog or the mapped error text.
 */
package com.cn21.ecloud.corp.Activity;

import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.bean.FolderOrFile;
import com.cn21.ecloud.family.FolderRenamer.RenameCallback;
import com.cn21.ecloud.utils.CommonUtils;

class RenameFolderCallback implements RenameCallback {
    final CorpFileSearchActivity activity;
    final FolderOrFile target;

    RenameFolderCallback(CorpFileSearchActivity activity, FolderOrFile target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void onRenamed(Folder renamed) {
        CommonUtils.showCustomDialog(this.activity, "\u6587\u4ef6\u5939\u91cd\u547d\u540d\u6210\u529f", 1);
        // The folder part of the item is updated, not the file part, and notifyDataSetChanged is
        // then needed so that the list shows the new name.
        this.target.nfolder._name = renamed._name;
        this.activity.notifyDataSetChanged();
    }

    @Override
    public void onError(Exception exception) {
        String message = CommonUtils.getErrorMessage(this.activity, exception);
        // The failure texts here are the same ones RenameFileCallback uses, so folder and file
        // errors look alike.
        if(CommonUtils.isUnknownServerError(message)) {
            CommonUtils.showConfirmDialog(this.activity, "\u91cd\u547d\u540d\u6587\u4ef6\u5931\u8d25", "\u670d\u52a1\u5668\u5f00\u5c0f\u5dee\u4e86\uff0c\u91cd\u547d\u540d\u6587\u4ef6\u5931\u8d25");
        }
        else {
            CommonUtils.showCustomDialog(this.activity, message, 0);
        }
    }
}
