/*
 * Runs on the UI thread after play succeeds: it puts the pause image on the play/pause button and
 * records a cloud-play share event through CommonUtils.trackShareAction.
 */
package com.cn21.ecloud.activity;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.bean.SharedOptions;
import com.cn21.ecloud.utils.CommonUtils;

class PlayStartedRunnable implements Runnable {
    final PlayActionCallback playCallback;

    PlayStartedRunnable(PlayActionCallback callback) {
        playCallback = callback;
    }

    @Override
    public void run() {
        playCallback.activity.playPauseButton.setImageResource(R.drawable.dlna_pause_btn_selector);
        CommonUtils.trackShareAction("100000712", playCallback.activity.getApplicationContext(), SharedOptions.CLOUD_PLAY);
    }
}
