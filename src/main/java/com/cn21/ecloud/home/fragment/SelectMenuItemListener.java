/*
 * Select item of the right-hand popup menu: it closes the popup, enters edit mode, then sets the
 * selection header count and the footer buttons.
 */
package com.cn21.ecloud.home.fragment;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;

class SelectMenuItemListener extends ClickListenerBase {
    final RemoteDownloadFragment.MenuFooterProvider provider;

    SelectMenuItemListener(RemoteDownloadFragment.MenuFooterProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onViewClick(View v) {
        provider.dismissMenu();
        provider.fragment.enterEditMode();
        // Runs after enterEditMode, so the header and buttons reflect the selection state that was
        // just set.
        provider.updateSelectionUi();
    }
}
