/*
 * Forwards each mode change to the main activity, updating the edit mode UI and then the footer
 * for the same mode.
 */
package com.cn21.ecloud.corp.Activity;

import com.cn21.ecloud.common.base.ModeObserver;

/**
 * 模式监听器
 */
 class CorpMainModeChangeListener implements ModeObserver {
	 final CorpMainActivity corpMainActivity;

	 CorpMainModeChangeListener(CorpMainActivity corpMainActivity) {
		 this.corpMainActivity = corpMainActivity;
	 }

	 @Override
    public void onModeChanged(Mode mode) {
		corpMainActivity.updateEditMode(mode);
		corpMainActivity.updateFooterMode(mode);
    }
}
