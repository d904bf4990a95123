/*
 * Pauses video playback when the player activity loses audio focus for good. Gaining focus only
 * logs and does not resume playback, and other focus changes fall through the switch untouched.
 */
package com.cn21.ecloud.activity;

import android.media.AudioManager;

import com.cn21.base.log.Logger2;

class AudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {

    final VideoPlayer2Activity activity;

    AudioFocusChangeListener(final VideoPlayer2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        Logger2.i("VideoPlayer2Activity", "focusChange------>>" + focusChange);
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                Logger2.i("VideoPlayer2Activity", "audio focus gain");
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                Logger2.i("VideoPlayer2Activity", "audio focus loss");
                // isPlaying is checked first, so pauseVideo is called only while the video is
                // playing.
                if (activity.isPlaying()) {
                    activity.pauseVideo();
                }
                break;
        }
    }
}
