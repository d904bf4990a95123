/*
 * Told when the scroll direction changes and of scroll progress as a distance.
 */
package com.cn21.ecloud.common.base;

public interface ScrollListener {
    enum ScrollDirection { UP, DOWN}

    void onDirectionChanged(ScrollDirection direction);

    void onProgress(float distance);
}
