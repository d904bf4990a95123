/*
 * Relays scroll progress and direction changes from a folder list fragment to its
 * FileListContainerFragment. The container's own listeners then follow whichever child is
 * scrolling.
 */
package com.cn21.ecloud.filemanage.ui;

import com.cn21.ecloud.common.base.ScrollListener;

class ContainerCallbackForwarder implements ScrollListener {
    final FileListContainerFragment container;

    ContainerCallbackForwarder(FileListContainerFragment fileListContainerFragment) {
        container = fileListContainerFragment;
    }

    @Override
    public void onProgress(float progress) {
        container.notifyProgress(progress);
    }

    @Override
    public void onDirectionChanged(ScrollListener.ScrollDirection direction) {
        container.notifyDirection(direction);
    }
}
