/*
 * Receives the new mode, NORMAL or EDIT, each time the observed mode changes.
 */
package com.cn21.ecloud.common.base;

public interface ModeObserver {

    void onModeChanged(Mode mode);
    enum Mode { NORMAL, EDIT }
}
