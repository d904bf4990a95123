/*
 * Opens the MenuHelper's popup menu on click. Actions such as SortToggleClickListener and
 * CreateFolderClickListener call dismissPopupMenu to close it.
 */
package com.cn21.ecloud.corp.fragment;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;

class ToolbarMenuClickListener extends ClickListenerBase {

    final CorpCompanyFileFragment.MenuHelper holder;

    ToolbarMenuClickListener(CorpCompanyFileFragment.MenuHelper holder) {
        this.holder = holder;
    }

    @Override
    public void onViewClick(View v) {
        holder.showPopupMenu();
    }
}
