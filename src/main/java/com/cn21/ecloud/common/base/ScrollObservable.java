/*
 * A fragment that holds two registries, edit-mode observers and scroll listeners, and relays
 * scroll progress and direction to each registered scroll listener in registration order.
 * Registration rejects null with IllegalArgumentException and duplicates with
 * IllegalStateException, while holding the list's lock; the notify methods iterate without that
 * lock. For mode observers, only registration is defined here.
 */
package com.cn21.ecloud.common.base;

import com.cn21.ecloud.activity.fragment.TrackedFragment;

import java.util.ArrayList;

public class ScrollObservable extends TrackedFragment {

    protected final ArrayList<ModeObserver> mObservers = new ArrayList<ModeObserver>(3); // 编辑状态观察者
    protected final ArrayList<ScrollListener> listeners = new ArrayList<ScrollListener>(); // 监听列表

    /**
     * 添加编辑状态的观察
     *
     * @param observer 观察者
     */
    public void addModeObserver(ModeObserver observer) {
        if (observer == null) {
            throw new IllegalArgumentException("The observer is null.");
        }
        synchronized (mObservers) {
            // contains uses equals, so two observers that compare equal can't both be registered.
            if (mObservers.contains(observer)) {
                throw new IllegalStateException("Observer " + observer
                        + " is already registered.");
            }
            mObservers.add(observer);
        }
    }

    /**
     * 添加滚动监听
     *
     * @param listener 监听者
     */
    public void addScrollListener(ScrollListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("The observer is null.");
        }
        synchronized (listeners) {
            if (listeners.contains(listener)) {
                throw new IllegalStateException("listener " + listener
                        + " is already registered.");
            }
            listeners.add(listener);
        }
    }

    /**
     * 滚动进度
     *
     * @param progress 进度
     */
    public void notifyProgress(float progress) {
        if (listeners != null) {
            // A listener that registers another listener from inside its callback makes this loop
            // throw ConcurrentModificationException.
            for (ScrollListener listener : listeners) {
                listener.onProgress(progress);
            }
        }
    }

    /**
     * 滚动方向
     *
     * @param direction 滚动方向
     */
    public void notifyDirection(ScrollListener.ScrollDirection direction) {
        if (listeners != null) {
            for (ScrollListener listener : listeners) {
                listener.onDirectionChanged(direction);
            }
        }
    }
}
