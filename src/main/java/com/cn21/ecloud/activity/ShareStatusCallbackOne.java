/*
 * Mode observer for the share screen that, on each mode change, updates the header and then the
 * footer for the new mode.
 */
package com.cn21.ecloud.activity;

import com.cn21.ecloud.common.base.ModeObserver;

class ShareStatusCallbackOne implements ModeObserver {
    ShareStatusCallbackOne(ShareActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onModeChanged(ModeObserver.Mode newMode) {
        activity.updateHeaderForMode(newMode);
        activity.updateFooterForMode(newMode);
    }

    final ShareActivityNew activity;
}
