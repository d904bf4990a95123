/*
 * Forwards a child's scroll progress and direction, unchanged, to the container's notify methods.
 */
package com.cn21.ecloud.filemanage.ui;

import com.cn21.ecloud.common.base.ScrollListener;

/**
 * One is attached to each child in openFolder, so scroll events from whichever child is active
 * reach the container.
 */
class ProgressForwarder implements ScrollListener {

    final CloudFileFragment2 fragment;

    ProgressForwarder(CloudFileFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgress(float progress) {
        fragment.notifyProgress(progress);
    }

    @Override
    public void onDirectionChanged(ScrollDirection direction) {
        fragment.notifyDirection(direction);
    }
}
