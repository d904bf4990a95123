/*
 * Moves the group file screen's upload button with scrolling. Drag progress positions it
 * continuously, and a change of scroll direction animates it. Both calls pass the button's
 * measured Y and the Y just below its bottom margin, which the upload-button layout listener sets.
 */
package com.cn21.ecloud.activity;

import com.cn21.ecloud.common.base.ScrollListener;
import com.cn21.ecloud.ui.widget.uploadMenu.ButtonMover;

class GroupFileAnimListener implements ScrollListener {

	final GroupFileActivity groupFileActivity;

	GroupFileAnimListener(GroupFileActivity groupFileActivity) {
		this.groupFileActivity = groupFileActivity;
	}

	@Override
	public void onProgress(float dragProgress) {
		ButtonMover.moveButton(groupFileActivity.uploadButton, groupFileActivity.uploadButtonY,
				groupFileActivity.uploadButtonDefaultY, dragProgress);
	}

	@Override
	public void onDirectionChanged(ScrollDirection direction) {
		ButtonMover.animateButton(groupFileActivity.uploadButton, groupFileActivity.uploadButtonY,
				groupFileActivity.uploadButtonDefaultY, direction);
	}
}
