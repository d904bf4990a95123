package com.cn21.ecloud.activity;

import com.cn21.ecloud.common.base.ModeObserver;

/** Mode-observer that forwards edit-mode changes to the content and footer views. */
class EditModeChangeListener implements ModeObserver {

    final GroupFileAndDynamicActivity activity;

    EditModeChangeListener(GroupFileAndDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onModeChanged(Mode mode) {
        // On every mode change the content is updated before the footer, with the same mode passed
        // to both.
        activity.applyContentMode(mode);
        activity.applyFooterMode(mode);
    }
}
