/*
 * Popup-menu action that asks the fragment to create a folder, closes the popup menu, and then
 * records the custom event corp_createCompanyFolder.
 */
package com.cn21.ecloud.corp.fragment;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;
import com.cn21.ecloud.utils.CommonUtils;

class CreateFolderClickListener extends ClickListenerBase {

    final CorpCompanyFileFragment.MenuHelper holder;

    CreateFolderClickListener(CorpCompanyFileFragment.MenuHelper holder) {
        this.holder = holder;
    }

    @Override
    public void onViewClick(View v) {
        holder.fragment.createFolder();
        holder.dismissPopupMenu();
        CommonUtils.trackCustomEvent("corp_createCompanyFolder", null);
    }
}
