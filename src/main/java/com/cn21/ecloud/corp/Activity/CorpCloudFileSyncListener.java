/*
 * On each path stack change, shows the top entry's name as the title and refreshes the sub
 * toolbar.
 */
package com.cn21.ecloud.corp.Activity;

import com.cn21.ecloud.utils.PathStack;

class CorpCloudFileSyncListener implements PathStack.ChangeListener {
	final CorpCloudFileActivity activity;

	CorpCloudFileSyncListener(CorpCloudFileActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onStackChanged(PathStack stack) {
		final String newPath = stack.peekName();
		activity.setTitleText(newPath);
		activity.refreshSubToolbar();
		// Touch state is reset only while the stack is non-empty.
		if (stack.size() != 0)
			activity.resetTouchState();
	}
}
