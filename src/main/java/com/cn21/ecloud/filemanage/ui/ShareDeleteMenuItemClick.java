/*
 * Menu item handler for StarFileFragment: it dismisses the popup, switches the fragment into edit
 * mode, then updates the selection UI, in that order so the UI reflects edit mode.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;

final class ShareDeleteMenuItemClick extends ClickListenerBase {
    private final StarFileFragment.HeaderFooterProvider holder;

    ShareDeleteMenuItemClick(StarFileFragment.HeaderFooterProvider holder) {
        this.holder = holder;
    }

    @Override
    public void onViewClick(View view) {
        holder.dismissPopup();
        holder.fragment.enterEditMode();
        holder.updateSelectionUi();
    }
}
