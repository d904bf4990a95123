package com.cn21.ecloud.activity.fragment.transfer;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;

class StartAllMenuListener extends ClickListenerBase {
    final TransferingFileFragment.TabViewHelper helper;

    StartAllMenuListener(TransferingFileFragment.TabViewHelper helper) {
        this.helper = helper;
    }

    /**
     * Resumes every task shown in the list, then closes the menu.
     */
    @Override
    public void onViewClick(View v) {
        helper.fragment.resumeTasks(helper.fragment.visibleDatas);
        helper.dismissRightMenu();
    }
}
