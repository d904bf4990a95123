package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;

/**
 * Opens the popup menu through the fragment's MenuHelper.
 */
class FirstOptionClickListener extends ClickListenerBase {
    final CloudFileFragment.MenuHelper handler;

    FirstOptionClickListener(CloudFileFragment.MenuHelper handler) {
        this.handler = handler;
    }

    @Override
    public void onViewClick(View view) {
        this.handler.showPopupMenu();
    }
}
