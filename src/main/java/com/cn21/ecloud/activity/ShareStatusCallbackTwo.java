/*
 * Mode observer that keeps the share screen's header and footer matched to the current mode by
 * passing each new mode to ShareActivityNew.
 */
package com.cn21.ecloud.activity;

import com.cn21.ecloud.common.base.ModeObserver;

/**
 * Same forwarding as ShareStatusCallbackOne: header first, then footer.
 */
class ShareStatusCallbackTwo implements ModeObserver {
    ShareStatusCallbackTwo(ShareActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onModeChanged(ModeObserver.Mode newMode) {
        activity.updateHeaderForMode(newMode);
        activity.updateFooterForMode(newMode);
    }

    final ShareActivityNew activity;
}
