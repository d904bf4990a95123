/*
 * Menu item handler for ShareFileFragment: it closes the popup menu first, then puts the fragment
 * into selection mode and refreshes the selection header so it matches the new mode.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;

final class ShareClearSelectionItemClick extends ClickListenerBase {
    private final ShareFileFragment.SelectionBarProvider holder;

    ShareClearSelectionItemClick(ShareFileFragment.SelectionBarProvider holder) {
        this.holder = holder;
    }

    @Override
    public void onViewClick(View view) {
        holder.dismissPopupMenu();
        holder.fragment.enterSelectionMode();
        holder.updateSelectionHeader();
    }
}
