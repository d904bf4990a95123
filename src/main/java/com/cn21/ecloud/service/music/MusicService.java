/*
 * Builds the player in onCreate by initialising the shared PlayListManager and handing it to a new
 * MusicPlayer2. It then watches call state through TelephonyManager and new outgoing calls through
 * a broadcast receiver. onDestroy undoes both registrations, stops playback and only then releases
 * the play list.
 */
package com.cn21.ecloud.service.music;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * 音乐播放服务：持有播放器（绑定时返回它），来电、去电时暂停播放，挂断后恢复
 */
public class MusicService extends Service {

    MusicPlayer musicPlayer;

    /**
     * 播放是因来电或去电暂停的，挂断后要恢复
     */
    boolean pausedByCall = false;

    private CallStateListener callStateListener;
    private OutgoingCallReceiver outgoingCallReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        PlayListManager playList = PlayListManager.getInstance();
        playList.init(this);
        MusicPlayer2 player = new MusicPlayer2();
        player.setPlayList(playList);
        musicPlayer = player;

        callStateListener = new CallStateListener(this);
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
        outgoingCallReceiver = new OutgoingCallReceiver(this);
        registerReceiver(outgoingCallReceiver, new IntentFilter(Intent.ACTION_NEW_OUTGOING_CALL));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The player object itself is returned, so it must also be an IBinder or this cast throws
        // ClassCastException.
        return (IBinder) musicPlayer;
    }

    @Override
    public void onDestroy() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            // LISTEN_NONE ends the call-state callbacks so the listener does not outlive the
            // service.
            telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        }
        unregisterReceiver(outgoingCallReceiver);
        musicPlayer.stop();
        PlayListManager.release();
        super.onDestroy();
    }
}
