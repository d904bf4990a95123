/*
 * On click, checks whether the current selection holds a folder. If it holds none, the handler
 * replaces the fragment's selectedPositions with the worker's selected positions and opens the
 * download dialog for the selected files with a null save path. A selection containing any folder
 * makes the click do nothing.
 */
package com.cn21.ecloud.corp.fragment;

import android.view.View;

import com.cn21.ecloud.filemanage.ui.FileMenuHelper;

class ListReloadClickListener implements View.OnClickListener {

    final CorpCompanyFileFragment.MenuHelper holder;

    ListReloadClickListener(CorpCompanyFileFragment.MenuHelper holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (!FileMenuHelper.containsFolder(holder.fragment.fileListWorker.getSelectedFiles())) {
            holder.fragment.selectedPositions.clear();
            holder.fragment.selectedPositions.addAll(holder.fragment.fileListWorker.getSelection().getSelectedPositions());
            holder.fragment.showDownloadDialog(holder.fragment.fileListWorker.getSelectedFiles(), null);
        }
    }
}
