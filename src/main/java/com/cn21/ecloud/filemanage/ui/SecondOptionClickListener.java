package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;

class SecondOptionClickListener extends ClickListenerBase {
    final CloudFileFragment.MenuHelper handler;

    SecondOptionClickListener(CloudFileFragment.MenuHelper handler) {
        this.handler = handler;
    }

    @Override
    public void onViewClick(View view) {
        // The popup is closed before selection mode starts, and the action bar is updated last.
        this.handler.dismissPopupMenu();
        this.handler.fragment.enterSelectionMode();
        this.handler.updateActionBar();
    }
}
