package com.cn21.ecloud.corp.fragment;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;

class ToolbarRefreshClickListener extends ClickListenerBase {

    final CorpCompanyFileFragment.MenuHelper holder;

    ToolbarRefreshClickListener(CorpCompanyFileFragment.MenuHelper holder) {
        this.holder = holder;
    }

    @Override
    public void onViewClick(View v) {
        // The menu's 选择 item: closes the popup, enters selection mode and updates the select bar.
        holder.dismissPopupMenu();
        holder.fragment.enterSelectionMode();
        holder.updateSelectBar();
    }

}
