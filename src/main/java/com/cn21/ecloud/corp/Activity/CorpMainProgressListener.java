/*
 * Scroll listener for the corp main screen whose two callbacks are empty, so scroll progress and
 * direction changes cause no action.
 */
package com.cn21.ecloud.corp.Activity;

import com.cn21.ecloud.common.base.ScrollListener;

class CorpMainProgressListener implements ScrollListener {
    final CorpMainActivity corpMainActivity;

    CorpMainProgressListener(CorpMainActivity corpMainActivity) {
        this.corpMainActivity = corpMainActivity;
    }

    @Override
    public void onProgress(float progress) {
    }

    @Override
    public void onDirectionChanged(ScrollDirection direction) {
    }
}
