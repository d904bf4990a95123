/*
 * Runs on the UI thread after pause succeeds and shows the play image, the same one
 * ResetPlayButtonRunnable uses after a stop.
 */
package com.cn21.ecloud.activity;

import com.cn21.corp.cloud.R;

class ShowPlayButtonRunnable implements Runnable {
    final PauseActionCallback pauseCallback;

    ShowPlayButtonRunnable(PauseActionCallback callback) {
        pauseCallback = callback;
    }

    @Override
    public void run() {
        pauseCallback.activity.playPauseButton.setImageResource(R.drawable.dlna_play_btn_selector);
    }
}
