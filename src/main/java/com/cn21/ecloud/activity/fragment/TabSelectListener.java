/*
 * Records every tab change into CenterContainerFragment.currentTabId, which onSaveInstanceState
 * stores so the same tab is selected after recreation. It also logs each new id.
 */
package com.cn21.ecloud.activity.fragment;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.activity.fragment.tabs.OnTabChangeListener;

class TabSelectListener implements OnTabChangeListener {

    final CenterContainerFragment fragment;

    TabSelectListener(CenterContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabChanged(int tabId) {
        fragment.currentTabId=tabId;
        Logger2.v("CenterContainerFragment","tabId== "+tabId);
    }
}
