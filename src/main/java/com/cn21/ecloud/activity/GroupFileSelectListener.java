/*
 * On each folder-stack change, retitles the group file screen with the top folder's name,
 * refreshes the toolbar, stores that name as folderName and restores the upload button's Y.
 */
package com.cn21.ecloud.activity;

import com.cn21.ecloud.utils.PathStack;

class GroupFileSelectListener implements PathStack.ChangeListener {

	final GroupFileActivity groupFileActivity;

	GroupFileSelectListener(GroupFileActivity groupFileActivity) {
		this.groupFileActivity = groupFileActivity;
	}

	@Override
	public void onStackChanged(PathStack paths) {
		groupFileActivity.updateTitle(paths.peekName());
		groupFileActivity.refreshToolbarView();
		groupFileActivity.folderName = paths.peekName();
		groupFileActivity.restoreUploadButtonY();
	}
}
