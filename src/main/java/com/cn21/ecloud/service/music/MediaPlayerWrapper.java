/*
 * Drives one MediaPlayer at a time: play() discards any previous player, builds a fresh one for
 * the stored URL and prepares it asynchronously, and onPrepared starts it. The prepared flag gates
 * the controls and queries, so calls made before preparation finishes do nothing or return 0.
 * Callbacks first check that they come from the current player, so a player replaced by a newer
 * play() cannot report into the new session. setDataSource must come before play(), and it does
 * not affect a track that is already playing.
 */
package com.cn21.ecloud.service.music;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.cn21.base.log.Logger2;

import java.io.IOException;

/**
 * android.media.MediaPlayer的包装：异步准备并播放一个地址，把准备、开始、暂停、停止、完成和出错
 * 通知给PlayerStateListener
 */
public class MediaPlayerWrapper implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener {

    /**
     * 播放状态的回调
     */
    public interface PlayerStateListener {
        void onPreparing();

        void onPrepared(MediaPlayerWrapper player);

        void onStart(MediaPlayerWrapper player);

        void onPause(MediaPlayerWrapper player);

        void onStop(MediaPlayerWrapper player);

        void onCompletion(MediaPlayerWrapper player);

        void onError(MediaPlayerWrapper player, int what, int extra);
    }

    private MediaPlayer mediaPlayer;
    private PlayerStateListener listener;
    private String dataSource;
    /**
     * True only between onPrepared and the next release; MediaPlayer rejects start, seek and
     * position calls in the states before prepared, and this flag keeps those calls from reaching
     * it.
     */
    private boolean prepared = false;
    private int bufferProgress = 0;

    public void setPlayerStateListener(PlayerStateListener listener) {
        this.listener = listener;
    }

    public synchronized void setDataSource(String url) {
        dataSource = url;
    }

    /**
     * 从头播放setDataSource给出的地址，准备好后自动开始
     */
    public synchronized void play() {
        // Releasing first frees the old player and makes any late callbacks from it fail the mp ==
        // mediaPlayer check.
        release();
        prepared = false;
        bufferProgress = 0;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        try {
            mediaPlayer.setDataSource(dataSource);
            if (listener != null) {
                listener.onPreparing();
            }
            // Failures from setDataSource or prepareAsync are reported as MEDIA_ERROR_UNKNOWN with
            // extra 0, through the same listener method that the player's own errors use.
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            Logger2.d("MediaPlayerWrapper", "play failed: " + e.getMessage());
            if (listener != null) {
                listener.onError(this, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public synchronized void pause() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            if (listener != null) {
                listener.onPause(this);
            }
        }
    }

    /**
     * 继续暂停的播放
     *
     * @return 有准备好的曲目可以继续时返回true
     */
    public synchronized boolean resume() {
        if (mediaPlayer != null && prepared) {
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
                if (listener != null) {
                    listener.onStart(this);
                }
            }
            // Returns true also when the track was already playing; only a missing or unprepared
            // player gives false.
            return true;
        }
        return false;
    }

    public synchronized void stop() {
        if (mediaPlayer != null) {
            release();
            if (listener != null) {
                listener.onStop(this);
            }
        }
    }

    public synchronized boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    public synchronized int getCurrentPosition() {
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public synchronized int getDuration() {
        return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0;
    }

    public synchronized void seekTo(int position) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(position);
        }
    }

    public synchronized int getBufferProgress() {
        return bufferProgress;
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The state change and start happen under the lock, but the listeners are called after the
        // lock is released, so they don't hold the wrapper's lock while they run.
        synchronized (this) {
            if (mp != mediaPlayer) {
                return;
            }
            prepared = true;
            mp.start();
        }
        if (listener != null) {
            listener.onPrepared(this);
            listener.onStart(this);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp == mediaPlayer && listener != null) {
            listener.onCompletion(this);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mp == mediaPlayer && listener != null) {
            listener.onError(this, what, extra);
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion for it.
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        bufferProgress = percent;
    }
}
