/*
 * Relays MediaPlayerWrapper callbacks to MusicPlayer2, turning them into its local broadcasts. An
 * error also sets hasError on the player. A completion moves on to the next track unless the
 * family flag calls for a confirmation screen first.
 */
package com.cn21.ecloud.service.music;

import android.content.Intent;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.activity.NetChangeDialogActivity;
import com.cn21.ecloud.base.ApplicationEx;

class PlayerEventListener implements MediaPlayerWrapper.PlayerStateListener {
    final MusicPlayer2 player;

    PlayerEventListener(MusicPlayer2 player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayerWrapper player) {
        this.player.broadcastPreparedAfter();

    }

    @Override
    public void onStart(MediaPlayerWrapper player) {
        this.player.broadcastPlayStart();
    }

    @Override
    public void onError(MediaPlayerWrapper player, int what, int extra) {
        Logger2.d(getClass().getSimpleName(),"current error:what:" + what + "/extra:" + extra);
        this.player.hasError = true;

        this.player.broadcastPlayError();
    }

    @Override
    public void onCompletion(MediaPlayerWrapper player) {
        // isSwitching is true only for the span of this call, so in single-repeat mode playNext
        // replays the finished track rather than advancing.
        this.player.isSwitching = true;

        this.player.broadcastPlayCompleted();

        // With the global family flag set, playback pauses and NetChangeDialogActivity starts with
        // op flag 4 instead of advancing. The new-task flag is needed to start an activity from a
        // non-activity context.
        if (com.cn21.ecloud.base.AppGlobals.familyFlag) {
            this.player.pause();
            Intent intent = new Intent(ApplicationEx.application, NetChangeDialogActivity.class);
            intent.putExtra("NetChangeOpFlag", 4);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ApplicationEx.application.startActivity(intent);
        } else {
            this.player.playNext();
        }

        this.player.isSwitching = false;

    }

    @Override
    public void onStop(MediaPlayerWrapper player) {
        this.player.broadcastStop();

    }

    @Override
    public void onPause(MediaPlayerWrapper player) {
        this.player.broadcastPause();

    }

    @Override
    public void onPreparing() {
        this.player.broadcastPreparedBefore();

    }
}
