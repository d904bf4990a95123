/*
 * Menu item that closes the right-hand menu, puts the transferring fragment into edit mode and
 * refreshes its header through the fragment's tabHelper.
 */
package com.cn21.ecloud.activity.fragment.transfer;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;

class TransferingEditClickListener extends ClickListenerBase {

    final TransferingFileFragment.TabViewHelper helper;

    TransferingEditClickListener(TransferingFileFragment.TabViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onViewClick(View v) {
        helper.dismissRightMenu();
        helper.fragment.enterEdit();
        helper.fragment.tabHelper.refreshHeader();
    }
}
