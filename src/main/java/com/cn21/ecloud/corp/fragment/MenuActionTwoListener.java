/*
 * Popup item that closes the popup, switches the share fragment into select mode and then
 * refreshes the toolbar.
 */
package com.cn21.ecloud.corp.fragment;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;

class MenuActionTwoListener extends ClickListenerBase {

    final CorpShareFileFragment.MenuController menu;

    MenuActionTwoListener(final CorpShareFileFragment.MenuController menu) {
        this.menu= menu;
    }

    @Override
    public void onViewClick(final View view) {
        this.menu.dismissPopup();
        // Select mode is entered before updateToolbar, so the toolbar is updated after the mode
        // change.
        this.menu.fragment.enterSelectMode();
        this.menu.updateToolbar();
    }
}
