/*
 * Scroll listener whose two callbacks do nothing, so registering it reacts to no scrolling at all.
 * The container reference is stored but never read.
 */
package com.cn21.ecloud.corp.fragment;

import com.cn21.ecloud.common.base.ScrollListener;

class NoOpSlideListener implements ScrollListener {
    final CorpCompanyContainerFragment uploadFragment;

    NoOpSlideListener(CorpCompanyContainerFragment uploadFragment) {
        this.uploadFragment = uploadFragment;
    }

    @Override
    public void onProgress(float progress) {
    }

    @Override
    public void onDirectionChanged(ScrollListener.ScrollDirection direction) {
    }
}
