package com.cn21.ecloud.activity.fragment.transfer;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;

class PauseAllMenuListener extends ClickListenerBase {
    final TransferingFileFragment.TabViewHelper helper;

    PauseAllMenuListener(TransferingFileFragment.TabViewHelper helper) {
        this.helper = helper;
    }

    /**
     * Pauses every task shown in the list, then closes the menu.
     */
    @Override
    public void onViewClick(View v) {
        helper.fragment.pauseTasks(helper.fragment.visibleDatas);
        helper.dismissRightMenu();
    }
}
