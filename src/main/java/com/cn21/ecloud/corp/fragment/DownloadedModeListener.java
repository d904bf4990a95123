/*
 * Receives mode changes from the downloaded-files tab and has TransportFragment update its header,
 * then its footer, then notify its mode listeners.
 */
package com.cn21.ecloud.corp.fragment;

import com.cn21.ecloud.common.base.ModeObserver;

class DownloadedModeListener implements ModeObserver {
    final TransportFragment fragment;

    DownloadedModeListener(TransportFragment transportFragment) {
        fragment = transportFragment;
    }

    @Override
    public void onModeChanged(Mode newMode) {
        fragment.onModeChanged(newMode);
        fragment.updateFooter(newMode);
        fragment.notifyModeListeners(newMode);
    }
}
