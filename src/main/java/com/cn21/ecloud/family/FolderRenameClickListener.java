/*
 * Checks the name typed into the folder rename dialog and, if accepted, asks the FolderRenamer to
 * rename the folder and then closes the dialog. A blank name or one over 250 bytes is refused with
 * a toast, as is a name exactly equal to a sibling folder's name. Unlike the file rename, no
 * extension is kept or added, so the input is sent as typed.
 */
package com.cn21.ecloud.family;

import android.view.View;
import android.widget.Toast;

import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.bean.FolderOrFile;
import com.cn21.ecloud.ui.EditDialog;

import java.util.Iterator;
import java.util.List;

class FolderRenameClickListener implements View.OnClickListener {

    final FolderRenamer owner;
    final EditDialog dialog;
    final List siblingItems;
    final Folder folder;

    FolderRenameClickListener(FolderRenamer owner, EditDialog dialog, List siblingItems, Folder folder) {
        this.owner = owner;
        this.dialog = dialog;
        this.siblingItems = siblingItems;
        this.folder = folder;
    }

    @Override
    public void onClick(View v) {
        String newFileName = dialog.getInputText();

        int length = newFileName.getBytes().length;
        if ("".equals(newFileName.trim())) {
            Toast.makeText(owner.activity, "文件名不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else if (length > 250) {
            Toast.makeText(owner.activity, "名称不能超过250个字节，请重新输入哦~", Toast.LENGTH_SHORT).show();
            return;
        }

        if (siblingItems != null && siblingItems.size() > 0) {
            for (Iterator iterator = siblingItems.iterator(); iterator.hasNext(); ) {
                FolderOrFile folderOrFile = (FolderOrFile) iterator.next();
                // Only folders are compared, so a folder may take the same name as a sibling file;
                // the match is exact and case-sensitive.
                if (!folderOrFile.isFile) {
                    if (newFileName.equals(folderOrFile.nfolder._name)) {
                        Toast.makeText(owner.activity, "该名称已存在", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
        }

        owner.doRename(folder, newFileName);
        dialog.dismiss();
    }
}
