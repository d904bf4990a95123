/*
 * Click handler that opens the uploaded fragment's more menu through the ActionBarViews helper
 * passed at construction.
 */
package com.cn21.ecloud.activity.fragment.transfer;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;

class UploadedShowMoreMenuClickListener extends ClickListenerBase {

    final TransferUploadedFragment.ActionBarViews helper;

    UploadedShowMoreMenuClickListener(TransferUploadedFragment.ActionBarViews helper) {
        this.helper = helper;
    }

    @Override
    public void onViewClick(View v) {
        helper.showMoreMenu();
    }
}
