/*
 * Mode observer that keeps the file screen's top bar and footer in step with each mode change,
 * switching the top first.
 */
package com.cn21.ecloud.activity;

import com.cn21.ecloud.common.base.ModeObserver;

class FileActivityModeListener implements ModeObserver {
    final CloudFileActivity activity;

    FileActivityModeListener(CloudFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onModeChanged(Mode mode) {
        activity.switchTopMode(mode);
        activity.switchFooterMode(mode);
    }
}
