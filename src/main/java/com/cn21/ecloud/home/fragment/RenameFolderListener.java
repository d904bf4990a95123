/*
 * Callback for renaming a folder in GatewayFileFragment. On success it shows a message, copies the
 * new name onto the item's folder and reloads the data. On error it only reloads.
 */
package com.cn21.ecloud.home.fragment;

import android.widget.Toast;

import com.cn21.ecloud.family.FolderRenamer;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.bean.FolderOrFile;
import com.cn21.ecloud.utils.CommonUtils;

class RenameFolderListener implements FolderRenamer.RenameCallback {
    final GatewayFileFragment fragment;
    final FolderOrFile item;

    RenameFolderListener(GatewayFileFragment fragment, FolderOrFile item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onRenamed(Folder folder) {
        CommonUtils.showCustomDialog(fragment.getActivity(), "文件夹重命名成功", Toast.LENGTH_LONG);
        // item.nfolder must be non-null, so this callback applies only to items that hold a
        // folder.
        item.nfolder._name = folder._name;
        fragment.loadData();
    }

    @Override
    public void onError(Exception ex) {
        // No message is shown on failure; the reload restores the list from the source.
        fragment.loadData();
    }
}
