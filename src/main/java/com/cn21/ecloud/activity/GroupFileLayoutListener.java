/*
 * After a layout pass of the group file screen, gives the current tab the activity's anchor
 * location when that tab is a file list container. The listener then removes itself from the title
 * bar root's tree observer, so the step is not repeated on later layouts.
 */
package com.cn21.ecloud.activity;

import android.support.v4.app.Fragment;
import android.view.ViewTreeObserver;

import com.cn21.ecloud.filemanage.ui.FileListContainerFragment;

class GroupFileLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final GroupFileActivity groupFileActivity;

	GroupFileLayoutListener(GroupFileActivity groupFileActivity) {
		this.groupFileActivity = groupFileActivity;
	}

	@Override
	public void onGlobalLayout() {
		Fragment f = groupFileActivity.tabPager.getCurrentFragment();
		if (f != null && f instanceof FileListContainerFragment) {
			((FileListContainerFragment) f)
					.setAnchorLocation(groupFileActivity.getAnchorLocation());
		}

		groupFileActivity.titleBar.rootContainer
				.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
