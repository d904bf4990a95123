/*
 * Menu item that closes the more menu, switches the uploaded fragment into select mode and updates
 * the selection count header through headerProvider.
 */
package com.cn21.ecloud.activity.fragment.transfer;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;

class UploadedEditClickListener extends ClickListenerBase {

    final TransferUploadedFragment.ActionBarViews helper;

    UploadedEditClickListener(TransferUploadedFragment.ActionBarViews helper) {
        this.helper = helper;
    }

    @Override
    public void onViewClick(View v) {
        helper.dismissMoreMenu();
        helper.fragment.enterSelectMode();
        helper.fragment.headerProvider.updateCountHeader();
    }
}
