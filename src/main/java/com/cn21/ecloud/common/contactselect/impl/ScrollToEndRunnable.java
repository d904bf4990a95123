package com.cn21.ecloud.common.contactselect.impl;

class ScrollToEndRunnable implements Runnable {
    final ContactSelectActivity activity;

    ScrollToEndRunnable(final ContactSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 66 is the direction code passed to fullScroll and decides which edge is scrolled to.
        this.activity.mSelectScrollView.fullScroll(66);
    }
}
