package com.cn21.ecloud.filemanage.ui;

import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.common.pathpicker.PathPicker;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.List;

/**
 * Receives the folder picked as the move target and rejects targets it cannot move into.
 */
class MovePathCallback implements PathPicker.PickerCallback {
    final CloudFileFragment fragment;
    final List folderIds;
    final List selectedFiles;

    MovePathCallback(CloudFileFragment fragment, List folderIds, List selectedFiles) {
        this.fragment = fragment;
        this.folderIds = folderIds;
        this.selectedFiles = selectedFiles;
    }

    @Override
    public void onPicked(Object picked) {
        Folder folder = (Folder)picked;
        // A null pick means nothing was chosen, so nothing happens.
        if(folder != null) {
            boolean canMove = true;
            // Moving into the folder the items already sit in is refused.
            if(this.fragment.getCurrentFolderId() == folder._id) {
                CommonUtils.showCustomDialog(this.fragment.getActivity(), "不能移动到文件所在目录", -1);
                canMove = false;
            } else {
                // the target must not be one of the selected folders
                for(int i = 0; i < this.folderIds.size(); ++i) {
                    // folderIds holds boxed Long values.
                    long folderId = ((Long)this.folderIds.get(i)).longValue();
                    if(folder._id == folderId) {
                        CommonUtils.showCustomDialog(this.fragment.getActivity(), "不能移动到文件目录或者子目录", -1);
                        canMove = false;
                    }
                }
            }

            // confirmMove is reached only when neither check failed.
            if(canMove) {
                this.fragment.confirmMove(this.selectedFiles, folder._id);
            }

        }
    }
}
