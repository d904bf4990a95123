/*
 * Validates a name typed into the rename dialog and, if it is accepted, hands it with the original
 * extension to FileRenameProcess.doRename. Rejected input shows a toast and leaves the dialog
 * open.
 */
package com.cn21.ecloud.family;

import android.view.View;
import android.widget.Toast;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.bean.FolderOrFile;
import com.cn21.ecloud.ui.EditDialog;

import java.util.Iterator;
import java.util.List;

class RenameConfirmListener implements View.OnClickListener {
	final FileRenameProcess owner;
	final EditDialog editDia;
	final List siblings;
	final File file;
	final String srcFileName;
	
	RenameConfirmListener(FileRenameProcess owner, final EditDialog editDia, final List siblings, final String srcFileName, final File file) {
		this.owner = owner;
		this.editDia = editDia;
		this.siblings = siblings;
		this.srcFileName = srcFileName;
		this.file = file;
	}
	
    @Override
    public void onClick(View v) {
        String newFileName = editDia.getInputText();
        // Length is counted in bytes of the default charset. So 250 ASCII letters pass, but in
        // UTF-8 as few as 84 Chinese characters (252 bytes) exceed the limit.
        int fileNameLen = newFileName.getBytes().length;
        // A name made only of spaces is rejected, but leading or trailing spaces are kept as
        // typed.
        if ("".equals(newFileName.trim())) {
            Toast toast = Toast.makeText(owner.activity, "文件名不能为空",
                    Toast.LENGTH_SHORT);
            toast.show();
            return;
        }

        if (fileNameLen > 250) {
            Toast toast = Toast.makeText(owner.activity,
                    "名称不能超过250个字节，请重新输入哦~",
                    Toast.LENGTH_SHORT);
            toast.show();
            return;
        }

        // Compares the new name, case-sensitively, against each sibling file's name without its
        // extension. Folders are skipped by the isFile check.
        if (siblings != null && siblings.size() > 0
                ) {
            for (Iterator iterator = siblings
                    .iterator(); iterator.hasNext();) {
            	FolderOrFile sibling = (FolderOrFile) iterator
                        .next();
                try {
                    if (sibling.isFile
                            && newFileName.equals(sibling.nfile._name.substring(0,
                                    sibling.nfile._name.lastIndexOf(".")))) {
                        Toast
                                .makeText(owner.activity, "该名称已存在",
                                        Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    int idx = sibling.nfile._name.lastIndexOf(".");
                    if (idx < 0) {
                        idx = sibling.nfile._name.length();
                    }
                    if (sibling.isFile
                            && newFileName.equals(sibling.nfile._name.substring(0, idx))) {
                        Toast
                                .makeText(owner.activity, "该名称已存在",
                                        Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                }

            }
        }

        // The extension is taken from the original name, dot included, so typing "report" for
        // "draft.pdf" gives "report.pdf". An original name with no dot adds nothing.
        int idx = srcFileName.lastIndexOf(".");
        String extName = idx > -1 ? srcFileName.substring(idx,
                srcFileName.length()) : "";

        owner.doRename(file, newFileName  + extName);
        editDia.dismiss();
    }
}
