/*
 * Relays mode changes of the transferring tab to TransportFragment, which updates its header,
 * footer and mode listeners in that order.
 */
package com.cn21.ecloud.corp.fragment;

import com.cn21.ecloud.common.base.ModeObserver;

class TransferingModeListener implements ModeObserver {
    final TransportFragment fragment;

    TransferingModeListener(TransportFragment transportFragment) {
        fragment = transportFragment;
    }

    @Override
    public void onModeChanged(Mode newMode) {
        fragment.onModeChanged(newMode);
        fragment.updateFooter(newMode);
        fragment.notifyModeListeners(newMode);
    }
}
