/*
 * Click handler, through ClickListenerBase's onViewClick, that only asks the MenuController to
 * show its popup menu.
 */
package com.cn21.ecloud.corp.fragment;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;

class MenuActionOneListener extends ClickListenerBase {
    final CorpShareFileFragment.MenuController menu;
    MenuActionOneListener(final CorpShareFileFragment.MenuController menu) {
        this.menu= menu;
    }
    @Override
    public void onViewClick(final View view) {
        this.menu.showPopupMenu();
    }
}
