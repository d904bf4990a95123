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
        // Closes the popup before refreshing. The select bar is updated after the list refresh is
        // started.
        holder.dismissPopupMenu();
        holder.fragment.enterSelectionMode();
        holder.updateSelectBar();
    }

}
