/*
 * Pauses music that is playing when an outgoing call is dialled and sets the service's
 * pausedByCall flag. CallStateListener then resumes the music once the call returns to idle.
 */
package com.cn21.ecloud.service.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cn21.base.log.Logger2;

class OutgoingCallReceiver extends BroadcastReceiver {
    final MusicService service;

    OutgoingCallReceiver(MusicService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored; getAction() must be non-null.
        if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {

            Logger2.d("call", "去电号码" + intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER));

            if (null != service.musicPlayer && service.musicPlayer.isPlaying()) {

                service.pausedByCall = true;

                service.musicPlayer.pause();

            }

        }
    }
}
