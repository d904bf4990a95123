/*
 * Download button handler for StarFileFragment: it replaces selectedPositions with the current
 * selection, then calls confirmDownload with the selected files and null.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

final class ShareRefreshListener implements View.OnClickListener {
    private final StarFileFragment.HeaderFooterProvider holder;

    ShareRefreshListener(StarFileFragment.HeaderFooterProvider holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Clearing first keeps positions from an earlier action out of the set that
        // StarSaveResultCallback later animates; folders are not filtered out here.
        holder.fragment.selectedPositions.clear();
        holder.fragment.selectedPositions.addAll(holder.fragment.listWorker.getSelectionManager().getSelectedPositions());
        holder.fragment.confirmDownload(
                holder.fragment.listWorker.getSelectedFiles(),
                null
        );
    }
}
