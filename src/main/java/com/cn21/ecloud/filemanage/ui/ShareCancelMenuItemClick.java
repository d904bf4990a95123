/*
 * Menu click handler tied to a StarFileFragment.HeaderFooterProvider; it keeps no state beyond
 * that holder.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;

final class ShareCancelMenuItemClick extends ClickListenerBase {

    private final StarFileFragment.HeaderFooterProvider holder;

    ShareCancelMenuItemClick(StarFileFragment.HeaderFooterProvider holder) {
        this.holder = holder;
    }

    @Override
    public void onViewClick(View view) {
        // Shows the holder's popup through ClickListenerBase's onViewClick.
        holder.showPopup();
    }
}
