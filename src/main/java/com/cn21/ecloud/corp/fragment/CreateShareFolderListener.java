/*
 * Popup-menu item that asks the share fragment to create a folder, closes the popup and records an
 * analytics event.
 */
package com.cn21.ecloud.corp.fragment;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;
import com.cn21.ecloud.utils.CommonUtils;

class CreateShareFolderListener extends ClickListenerBase {
    final CorpShareFileFragment.MenuController menu;
    CreateShareFolderListener(final CorpShareFileFragment.MenuController menu){
        this.menu= menu;
    }
    @Override
    public void onViewClick(final View view) {
        this.menu.fragment.createFolder();
        this.menu.dismissPopup();
        // Tracked after the action has run, with no extra event data.
        CommonUtils.trackCustomEvent("corp_createShareFolder", null);
    }
}
