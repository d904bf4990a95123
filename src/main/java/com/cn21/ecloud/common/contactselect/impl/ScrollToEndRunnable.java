package com.cn21.ecloud.common.contactselect.impl;

import android.view.View;

class ScrollToEndRunnable implements Runnable {
    final ContactSelectActivity activity;

    ScrollToEndRunnable(final ContactSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Scrolls to the right edge, where the newest selected contact sits.
        this.activity.mSelectScrollView.fullScroll(View.FOCUS_RIGHT);
    }
}
