/*
 * Forwards each mode change to the file activity, updating the top bar first and then the footer
 * for the same mode.
 */
package com.cn21.ecloud.corp.Activity;

import com.cn21.ecloud.common.base.ModeObserver;

class CorpCloudFileModeChangeListener implements ModeObserver {
	final CorpCloudFileActivity activity;

	CorpCloudFileModeChangeListener(CorpCloudFileActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onModeChanged(Mode mode) {
		activity.switchTopMode(mode);
		activity.switchFooterMode(mode);
	}
}
