/*
 * Select-all toggle for ShareFileFragment: if every item is selected it deselects all, otherwise
 * it selects all, so a partial selection becomes a full one. The list and the selection header are
 * then refreshed so both show the new state.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

final class ShareToggleSelectAllListener implements View.OnClickListener {
    private final ShareFileFragment.SelectionBarProvider holder;

    ShareToggleSelectAllListener(ShareFileFragment.SelectionBarProvider holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (holder.fragment.selectionManager.isAllSelected()) {
            holder.fragment.selectionManager.selectAll(false);
        } else {
            holder.fragment.selectionManager.selectAll(true);
        }
        holder.fragment.notifyDataSetChanged();
        holder.updateSelectionHeader();
    }
}
