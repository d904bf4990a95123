/*
 * Scroll listener for the file screen whose progress and direction callbacks do nothing, so it can
 * fill a ScrollListener slot without reacting.
 */
package com.cn21.ecloud.activity;

import com.cn21.ecloud.common.base.ScrollListener;

class EmptyTransferListener implements ScrollListener {
    final CloudFileActivity activity;

    EmptyTransferListener(CloudFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(float progress) {

    }

    @Override
    public void onDirectionChanged(ScrollDirection direction) {

    }
}
