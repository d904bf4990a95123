/*
 * Player contract returned by MusicService's onBind: index-based play, next and previous, pause
 * and resume, seeking and progress queries over a list reached through getPlayListManager.
 */
package com.cn21.ecloud.service.music;

import com.cn21.ecloud.service.music.MusicPlayConfig.PlayMode;

/**
 * 音乐播放器，由音乐服务绑定后登记在TransferRegistry的"music"下
 */
public interface MusicPlayer {

    void setPlayMode(PlayMode mode);

    PlayMode getPlayMode();

    void play(int index);

    void playNext();

    void playPrevious();

    void pause();

    boolean resume();

    void stop();

    void playOrPause();

    void continuePlay();

    void clearPlayList();

    boolean isPlaying();

    String getCurrentTitle();

    int getCurrentPosition();

    int getCurrentIndex();

    void setPlayIndex(int playIndex);

    int getDuration();

    void seekTo(int progress);

    int getBufferProgress();

    void updateProgress(int position, int progress, int bufferProgress, int duration);

    PlayListManager getPlayListManager();
}
