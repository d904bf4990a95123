/*
 * Relays each mode change from a folder fragment to the container fragment, which passes it on to
 * every one of its own mode observers.
 */
package com.cn21.ecloud.home.fragment;

import com.cn21.ecloud.common.base.ModeObserver;

class ContainerEventForwarder implements ModeObserver {
    final GatewayFileContainerFragment container;

    ContainerEventForwarder(GatewayFileContainerFragment container) {
        this.container = container;
    }

    @Override
    public void onModeChanged(ModeObserver.Mode mode) {
        container.notifyObservers(mode);
    }
}
