/*
 * Callback for renaming a file in GatewayFileFragment. On success it shows a message, copies the
 * new name onto the item's file and reloads the data. On error it only reloads.
 */
package com.cn21.ecloud.home.fragment;

import android.widget.Toast;

import com.cn21.ecloud.family.FileRenameProcess;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.bean.FolderOrFile;
import com.cn21.ecloud.utils.CommonUtils;

class RenameFileListener implements FileRenameProcess.RenameCallback {
    final GatewayFileFragment fragment;
    final FolderOrFile item;

    RenameFileListener(GatewayFileFragment fragment, FolderOrFile item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onRenamed(File file) {
        CommonUtils.showCustomDialog(fragment.getActivity(), "文件重命名成功", Toast.LENGTH_LONG);
        // item.nfile must be non-null, so this callback applies only to items that hold a file.
        item.nfile._name = file._name;
        fragment.loadData();
    }

    @Override
    public void onRenameError(Exception ex) {
        // No message is shown on failure; the reload restores the list from the source.
        fragment.loadData();
    }
}
