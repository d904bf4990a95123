package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.bean.FolderOrFile;

import java.util.List;

final class ShareShowSelectedListener implements View.OnClickListener {
    private final ShareFileFragment.SelectionBarProvider holder;

    ShareShowSelectedListener(ShareFileFragment.SelectionBarProvider holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Hands the adapter's current selection to showSaveConfirm; an empty list is passed on as is.
        List<FolderOrFile> selectedFiles = holder.fragment.listWorker.getSelectedFiles();
        holder.fragment.showSaveConfirm(selectedFiles);
    }
}
