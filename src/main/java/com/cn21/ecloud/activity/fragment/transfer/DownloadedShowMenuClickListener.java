/*
 * Click handler that opens the downloaded fragment's right-hand menu through the MenuViewProvider
 * passed to its constructor.
 */
package com.cn21.ecloud.activity.fragment.transfer;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;

class DownloadedShowMenuClickListener extends ClickListenerBase {

    final TransferDownloadedFragment.MenuViewProvider helper;

    DownloadedShowMenuClickListener(TransferDownloadedFragment.MenuViewProvider helper) {
        this.helper = helper;
    }

    @Override
    public void onViewClick(View v) {
        helper.showRightMenu();
    }
}
