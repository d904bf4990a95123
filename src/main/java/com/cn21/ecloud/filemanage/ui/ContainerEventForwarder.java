/*
 * Relays mode changes from a child folder fragment to the container's dispatchEvent, which passes
 * each one to the container's own mode observers.
 */
package com.cn21.ecloud.filemanage.ui;

import com.cn21.ecloud.common.base.ModeObserver;

class ContainerEventForwarder implements ModeObserver {
    final FileListContainerFragment container;

    ContainerEventForwarder(FileListContainerFragment fileListContainerFragment) {
        container = fileListContainerFragment;
    }

    @Override
    public void onModeChanged(ModeObserver.Mode event) {
        this.container.dispatchEvent(event);
    }
}
