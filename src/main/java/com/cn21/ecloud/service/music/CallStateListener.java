/*
 * Pauses and resumes the music service's player as the phone call state changes, sharing the
 * service's pausedByCall flag with OutgoingCallReceiver. Ringing pauses playing music and sets the
 * flag. Going off-hook pauses it without touching the flag. A return to idle resumes only when the
 * flag shows that a call caused the pause.
 */
package com.cn21.ecloud.service.music;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.cn21.base.log.Logger2;

class CallStateListener extends PhoneStateListener {
    final MusicService service;

    CallStateListener(MusicService service) {
        this.service = service;
    }

    @Override

    public void onCallStateChanged(int state, String incomingNumber) {

        super.onCallStateChanged(state, incomingNumber);

        switch (state) {

            case TelephonyManager.CALL_STATE_IDLE:

                Logger2.d("call", "挂断");

                // Resumes only when a call set the flag, so music the user paused before the call
                // stays paused; clearing the flag makes a later idle event do nothing.
                if (null != service.musicPlayer && !service.musicPlayer.isPlaying() && service.pausedByCall) {

                    service.musicPlayer.resume();

                    service.pausedByCall = false;

                }

                break;

            case TelephonyManager.CALL_STATE_RINGING:

                Logger2.d("call", "响铃:来电号码" + incomingNumber);

                if (null != service.musicPlayer && service.musicPlayer.isPlaying()) {

                    service.pausedByCall = true;

                    service.musicPlayer.pause();

                }

                break;

            case TelephonyManager.CALL_STATE_OFFHOOK:

                Logger2.d("call", "接听");

                if (null != service.musicPlayer && service.musicPlayer.isPlaying()) {

                    service.musicPlayer.pause();

                }

                break;

            default:

                Logger2.d("call", "状态 " + state);

                break;

        }

    }
}
