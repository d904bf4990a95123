/*
 * Runs the player's steps by message code: 10 sets up the video, 12 plays, 13 prepares, 16 starts
 * UPnP playback and 11 updates progress. Other codes are ignored.
 */
package com.cn21.ecloud.activity;

import android.os.Handler;
import android.os.Message;

class PlayerMessageHandler extends Handler {

    final VideoPlayer2Activity activity;

    PlayerMessageHandler(final VideoPlayer2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10:
                activity.setupVideo();
                break;
            case 11:
                int currentTime = activity.updateProgress();
                // Code 11 reschedules itself only while not seeking, prepared and playing, so the
                // loop stops after a pause or a drag. The delay lands on the next multiple of
                // 1000; for a time of 12340 it is 1000 - 340 = 660.
                if (!activity.isSeeking && activity.isPrepared) {
                    if (activity.isPlaying()) {
                        Message newMsg = obtainMessage(11);
                        sendMessageDelayed(newMsg, 1000 - (currentTime % 1000));
                    }
                }
                break;
            case 12:
                activity.playVideo();
                break;
            case 13:
                activity.prepareVideo();
                break;
            case 16:
                activity.startUpnpPlay();
                break;
        }
    }
}
