/*
 * Click listener that reads the files currently selected in the group file list and passes them to
 * the fragment's saveToPersonal.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.bean.FolderOrFile;

import java.util.List;

class GroupFileSelectedClickListener implements View.OnClickListener {
    final GroupFileFragment.SelectionMenu owner;

    GroupFileSelectedClickListener(GroupFileFragment.SelectionMenu selectionMenu) {
        owner = selectionMenu;
    }

    @Override
    public void onClick(View v) {
        List<FolderOrFile> selectedList = owner.fragment.listWorker.getSelectedFiles();
        owner.fragment.saveToPersonal(selectedList);
    }
}
