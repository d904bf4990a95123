/*
 * Passes each mode change from a child straight to the container's notifyObservers, so the
 * container's observers hear about every child.
 */
package com.cn21.ecloud.filemanage.ui;

import com.cn21.ecloud.common.base.ModeObserver;

class ObserverForwarder implements ModeObserver {

    final CloudFileFragment2 fragment;

    ObserverForwarder(CloudFileFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onModeChanged(Mode mode) {
        fragment.notifyObservers(mode);
    }

}
