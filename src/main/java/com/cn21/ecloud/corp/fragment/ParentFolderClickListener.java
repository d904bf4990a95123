/*
 * Toolbar download action. When no folder is among the selected items, it copies the selected
 * positions into the fragment and opens the download confirmation; a selection that contains any
 * folder does nothing.
 */
package com.cn21.ecloud.corp.fragment;

import android.view.View;

import com.cn21.ecloud.filemanage.ui.FileMenuHelper;

class ParentFolderClickListener implements View.OnClickListener {
    final CorpShareFileFragment.MenuController menu;
    ParentFolderClickListener(final CorpShareFileFragment.MenuController menu) {
        this.menu= menu;
    }
    @Override
    public void onClick(final View view) {
        if (!FileMenuHelper.containsFolder(this.menu.fragment.fileListWorker.getSelectedFiles())) {
            // Cleared before copying so that positions from an earlier selection do not remain.
            this.menu.fragment.selectedPositions.clear();
            this.menu.fragment.selectedPositions.addAll(this.menu.fragment.fileListWorker.getSelection().getSelectedPositions());
            this.menu.fragment.showDownloadConfirm(this.menu.fragment.fileListWorker.getSelectedFiles(),null);
        }
    }
}
