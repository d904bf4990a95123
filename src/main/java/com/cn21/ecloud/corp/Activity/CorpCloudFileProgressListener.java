/*
 * Scroll listener for the file screen with both callbacks empty, so scroll progress and direction
 * changes trigger nothing here.
 */
package com.cn21.ecloud.corp.Activity;

import com.cn21.ecloud.common.base.ScrollListener;

class CorpCloudFileProgressListener implements ScrollListener {
	final CorpCloudFileActivity activity;

	CorpCloudFileProgressListener(CorpCloudFileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(float progress) {

	}

	@Override
	public void onDirectionChanged(ScrollDirection direction) {
	}
}
