/*
 * Click handler that opens the transferring fragment's right-hand menu through the TabViewHelper
 * it was built with.
 */
package com.cn21.ecloud.activity.fragment.transfer;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;

class TransferingShowMenuClickListener extends ClickListenerBase {

    final TransferingFileFragment.TabViewHelper helper;

    TransferingShowMenuClickListener(TransferingFileFragment.TabViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onViewClick(View v) {
        helper.showRightMenu();
    }
}
