/*
 * Download button handler for ShareFileFragment: when the selection holds no folder, it snapshots
 * the selected positions and asks the fragment to confirm downloading the selected files.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

final class ShareRefreshFolderListener implements View.OnClickListener {
    private final ShareFileFragment.SelectionBarProvider holder;

    ShareRefreshFolderListener(ShareFileFragment.SelectionBarProvider holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // A selection with any folder makes the click do nothing; positions are copied before
        // showDownloadConfirm so ShareSaveResultCallback later animates the items picked on this
        // click.
        if (!FileMenuHelper.containsFolder(holder.fragment.listWorker.getSelectedFiles())) {
            holder.fragment.selectedPositions.clear();
            holder.fragment.selectedPositions.addAll(holder.fragment.listWorker.getSelectionManager().getSelectedPositions());
            holder.fragment.showDownloadConfirm(holder.fragment.listWorker.getSelectedFiles(), null);
        }
    }
}
