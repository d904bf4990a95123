/*
 * Syncs the group screen's title, pager, toolbar and upload button position with the newly
 * selected tab.
 */
package com.cn21.ecloud.activity;

import com.cn21.ecloud.activity.fragment.tabs.OnTabChangeListener;

/** Listener that responds to group tab selection changes. */
class TabSelectionListener implements OnTabChangeListener {

    final GroupFileAndDynamicActivity activity;

    TabSelectionListener(GroupFileAndDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(int tabIndex) {
        // Stored before the title, pager and toolbar updates below run.
        activity.selectedTab = tabIndex;

        // Tab 1 shows groupSpace.groupName; every other tab shows groupTitle, the last path name
        // saved by SpaceChangeListener.
        if (tabIndex == 1) {
            activity.updateTitle(activity.groupSpace.groupName);
        } else {
            activity.updateTitle(activity.groupTitle);
        }

        activity.tabPager.onTabChanged(tabIndex);
        activity.refreshToolbarView();
        activity.restoreUploadButtonY();
    }
}
