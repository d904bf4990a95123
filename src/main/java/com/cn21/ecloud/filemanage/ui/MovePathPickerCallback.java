/*
 * Checks the folder picked as a move target and calls the fragment's moveFiles only when the
 * target is allowed. A target is rejected if it is the folder now shown, or if its id equals one
 * of the selected folder ids. Each rejection shows a dialog. A null pick does nothing.
 */
package com.cn21.ecloud.filemanage.ui;

import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.common.pathpicker.PathPicker;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.List;

class MovePathPickerCallback implements PathPicker.PickerCallback {
        final CloudFileFragment fragment;
        /**
         * Must hold Long values; the loop casts each element and would throw ClassCastException on
         * any other type.
         */
        final List selectedFolderIds;
        final List selectedItems;

        MovePathPickerCallback(CloudFileFragment fragment, List selectedFolderIds, List selectedItems) {
            this.fragment = fragment;
            this.selectedFolderIds = selectedFolderIds;
            this.selectedItems = selectedItems;
        }

        @Override
        public void onPicked(Object result) {
            Folder folder = (Folder) result;
            if (folder != null) {
                boolean canMove = true;
                // For example, with the current folder 10 and selected ids [20, 30], target 10 or
                // 30 is rejected and target 40 calls moveFiles(selectedItems, 40).
                if (fragment.getCurrentFolderId() == folder._id) {
                    canMove = false;
                    CommonUtils.showCustomDialog(fragment.getActivity(), "\u4E0D\u80FD\u79FB\u52A8\u5230\u6587\u4EF6\u6240\u5728\u76EE\u5F55", -1);
                } else {
                    // Compares the target only with the listed ids themselves; no parent folders
                    // are looked up here.
                    for (int j = 0; j < selectedFolderIds.size(); j++) {
                        long folderId = ((Long) selectedFolderIds.get(j)).longValue();
                        if (folder._id == folderId) {
                            canMove = false;
                            CommonUtils.showCustomDialog(fragment.getActivity(), "\u4E0D\u80FD\u79FB\u52A8\u5230\u6587\u4EF6\u76EE\u5F55\u6216\u8005\u5B50\u76EE\u5F55", -1);
                        }
                    }
                }
                if (canMove)
                    fragment.moveFiles(selectedItems, folder._id);
            }
        }
    }
