/*
 * Applies each mode change to the group file screen, first to the content and then to the footer,
 * with the same mode value.
 */
package com.cn21.ecloud.activity;

import com.cn21.ecloud.common.base.ModeObserver;

class GroupFileModeListener implements ModeObserver {

	final GroupFileActivity groupFileActivity;

	GroupFileModeListener(GroupFileActivity groupFileActivity) {
		this.groupFileActivity = groupFileActivity;
	}

	@Override
	public void onModeChanged(Mode mode) {
		groupFileActivity.applyContentMode(mode);
		groupFileActivity.applyFooterMode(mode);
	}
}
