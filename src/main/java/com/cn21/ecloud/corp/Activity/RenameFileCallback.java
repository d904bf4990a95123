/*
 * Receives the outcome of a file rename. On success it shows a fixed success dialog, copies the
 * new name into the list item and asks the activity to refresh. On failure it shows either a fixed
 * server-failure dialog or the mapped error text.
 */
package com.cn21.ecloud.corp.Activity;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.bean.FolderOrFile;
import com.cn21.ecloud.family.FileRenameProcess.RenameCallback;
import com.cn21.ecloud.utils.CommonUtils;

class RenameFileCallback implements RenameCallback {
    final CorpFileSearchActivity activity;
    final FolderOrFile target;

    RenameFileCallback(CorpFileSearchActivity activity, FolderOrFile target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void onRenamed(File renamed) {
        CommonUtils.showCustomDialog(this.activity, "\u6587\u4ef6\u91cd\u547d\u540d\u6210\u529f", 1);
        // Only the name is updated in place and the item's other fields are kept;
        // notifyDataSetChanged must follow so that the list redraws with the new name.
        this.target.nfile._name = renamed._name;
        this.activity.notifyDataSetChanged();
    }

    @Override
    public void onRenameError(Exception exception) {
        String message = CommonUtils.getErrorMessage(this.activity, exception);
        // Unknown server errors get the fixed dialog; any other error shows its mapped message as
        // a failure dialog.
        if(CommonUtils.isUnknownServerError(message)) {
            CommonUtils.showConfirmDialog(this.activity, "\u91cd\u547d\u540d\u6587\u4ef6\u5931\u8d25", "\u670d\u52a1\u5668\u5f00\u5c0f\u5dee\u4e86\uff0c\u91cd\u547d\u540d\u6587\u4ef6\u5931\u8d25");
        }
        else {
            CommonUtils.showCustomDialog(this.activity, message, 0);
        }
    }
}
