/*
 * Runs on the UI thread after stop succeeds and puts the play image back on the controller's
 * play/pause button.
 */
package com.cn21.ecloud.activity;

import com.cn21.corp.cloud.R;

class ResetPlayButtonRunnable implements Runnable {
    final StopActionCallback stopCallback;

    ResetPlayButtonRunnable(StopActionCallback callback) {
        stopCallback = callback;
    }

    @Override
    public void run() {
        stopCallback.activity.playPauseButton.setImageResource(R.drawable.dlna_play_btn_selector);
    }
}
