package com.cn21.ecloud.activity;

import android.view.ViewGroup;

/** Runnable that removes the transfer header view from the window's decor view. */
class UploadMenuRemover implements Runnable {

    final UploadMenuHolder refreshHolder;

    UploadMenuRemover(UploadMenuHolder holder) {
        this.refreshHolder = holder;
    }

    @Override
    public void run() {
        // Looks up the decor view at run time rather than caching it, so the current window is
        // used.
        ViewGroup decorView = (ViewGroup) refreshHolder.activity.getWindow().getDecorView();
        decorView.removeView(refreshHolder.activity.transferHeader);
    }
}
