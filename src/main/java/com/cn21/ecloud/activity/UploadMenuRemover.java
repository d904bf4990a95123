package com.cn21.ecloud.activity;

import android.view.ViewGroup;

/** Runnable that removes the transfer header view from the window's decor view. */
class UploadMenuRemover implements Runnable {

    final UploadMenuHolder menuHolder;

    UploadMenuRemover(UploadMenuHolder holder) {
        this.menuHolder = holder;
    }

    @Override
    public void run() {
        // Looks up the decor view at run time rather than caching it, so the current window is
        // used.
        ViewGroup decorView = (ViewGroup) menuHolder.activity.getWindow().getDecorView();
        decorView.removeView(menuHolder.activity.transferHeader);
    }
}
