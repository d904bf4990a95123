package com.cn21.ecloud.corp.fragment;

import com.cn21.ecloud.common.base.ModeObserver;

/**
 * Forwards a mode switch to the fragment in three calls.
 */
class ModeChangeListener implements ModeObserver {
    final CorpCompanyContainerFragment uploadFragment;

    ModeChangeListener(CorpCompanyContainerFragment uploadFragment) {
        this.uploadFragment = uploadFragment;
    }

    @Override
    public void onModeChanged(ModeObserver.Mode mode) {
        // applyHeaderMode runs before the footer and the tab listeners receive the mode.
        this.uploadFragment.applyHeaderMode(mode);
        this.uploadFragment.applyFooterMode(mode);
        this.uploadFragment.notifyTabListeners(mode);
    }
}
