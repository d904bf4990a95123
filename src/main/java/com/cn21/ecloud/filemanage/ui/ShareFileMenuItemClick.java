/*
 * Menu button handler that asks ShareFileFragment's selection bar provider to show its popup menu;
 * clicks come through ClickListenerBase.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;

final class ShareFileMenuItemClick extends ClickListenerBase {
    private final ShareFileFragment.SelectionBarProvider holder;

    ShareFileMenuItemClick(ShareFileFragment.SelectionBarProvider holder) {
        this.holder = holder;
    }

    @Override
    public void onViewClick(View view) {
        holder.showPopupMenu();
    }
}
