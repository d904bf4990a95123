/*
 * Validates the name typed into the file rename dialog and, when it passes, starts the rename
 * through the owning FileRenameProcess. The input must not be blank, must fit in 250 bytes in the
 * platform default charset, and must not equal the base name (text before the last dot) of any
 * sibling file. The original extension is then appended and the dialog is closed; on any failed
 * check a toast is shown and the dialog stays open.
 */
package com.cn21.ecloud.family;

import android.view.View;
import android.widget.Toast;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.ui.EditDialog;

import java.util.Iterator;
import java.util.List;

class FileRenameClickListener implements View.OnClickListener {

    final FileRenameProcess owner;
    final EditDialog dialog;
    final List siblingFiles;
    final String originalName;
    final File file;

    FileRenameClickListener(FileRenameProcess owner, EditDialog dialog, List siblingFiles, String originalName, File file) {
        this.owner = owner;
        this.dialog = dialog;
        this.siblingFiles = siblingFiles;
        this.originalName = originalName;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        String newFileName = dialog.getInputText();
        // Length is counted in encoded bytes, not characters, so a name with multi-byte characters
        // reaches the 250 limit with fewer characters.
        int length = newFileName.getBytes().length;
        if("".equals(newFileName.trim())) {
            Toast.makeText(owner.activity, "图片名不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else if(length > 250) {
            Toast.makeText(owner.activity, "名称不能超过250个字节，请重新输入哦~", Toast.LENGTH_SHORT).show();
            return;
        } else {
            if (siblingFiles != null && siblingFiles.size() > 0) {
                for (Iterator iterator = siblingFiles.iterator(); iterator.hasNext();) {
                    File sibling = (File) iterator.next();
                    if (sibling._name != null) {
                        try {
                            // A sibling name without a dot makes lastIndexOf return -1 and
                            // subSequence throw; the catch below then compares against the whole
                            // sibling name instead.
                            if (newFileName.equals(sibling._name.subSequence(0, sibling._name.lastIndexOf(".")))) {
                                Toast.makeText(owner.activity, "该名称已存在", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            int endpostion = sibling._name.lastIndexOf(".");
                            if (endpostion < 0) {
                                endpostion = sibling._name.length();
                            }

                            if (newFileName.equals(sibling._name.subSequence(0, endpostion))) {
                                Toast.makeText(owner.activity, "该名称已存在", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }
                }

            }
            // The original extension is kept: for "photo.jpg" dotIndex is 5 and subType is ".jpg",
            // so input "trip" becomes "trip.jpg"; an original name with no dot adds nothing.
            int dotIndex = originalName.lastIndexOf(".");
            String subType = dotIndex > -1 ? originalName.substring(dotIndex, originalName.length()) : "";
            newFileName = newFileName + subType;
            owner.doRename(file, newFileName);
            dialog.dismiss();
        }
    }

}
