/*
 * After a layout pass of the group file and dynamics screen, gives the current tab the activity's
 * anchor location when that tab is a file list container. It then removes itself from the title
 * bar root's tree observer, so later layout passes do not repeat the call.
 */
package com.cn21.ecloud.activity;

import android.support.v4.app.Fragment;
import android.view.ViewTreeObserver;

import com.cn21.ecloud.filemanage.ui.FileListContainerFragment;

class GroupFileDynamicLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final GroupFileAndDynamicActivity groupFileAndDynamicActivity;

    GroupFileDynamicLayoutListener(GroupFileAndDynamicActivity groupFileAndDynamicActivity) {
        this.groupFileAndDynamicActivity = groupFileAndDynamicActivity;
    }

    @Override
    public void onGlobalLayout() {
        Fragment f = groupFileAndDynamicActivity.tabPager.getCurrentFragment();
        if (f != null && f instanceof FileListContainerFragment) {
            ((FileListContainerFragment) f)
                    .setAnchorLocation(groupFileAndDynamicActivity.getAnchorLocation());
        }
        groupFileAndDynamicActivity.titleBar.rootContainer.getViewTreeObserver()
                .removeGlobalOnLayoutListener(this);
    }
}
