/*
 * Drives music playback over a playlist and reports each state change through a local broadcast.
 * It picks the track index by play mode, then plays a local copy if one exists; otherwise it first
 * fetches a download URL in the background. A MediaPlayerWrapper does the playback and calls back
 * through PlayerEventListener, which writes hasError and isSwitching here. UrlFetchTask reads
 * playIndex and currentItem and calls playUrl once a URL arrives. setPlayList must supply the
 * playlist before any play or navigation call, because those calls dereference it.
 */
package com.cn21.ecloud.service.music;

import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.service.StorageManager2;
import com.cn21.ecloud.service.music.MediaPlayerWrapper.PlayerStateListener;
import com.cn21.ecloud.service.music.MusicPlayConfig.PlayMode;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.FileUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 音乐播放API实现
 */
public class MusicPlayer2 extends Binder implements MusicPlayer {
    /**
     * One worker thread, shared by all instances, so URL fetches run one at a time in the order
     * they are submitted.
     */
    private static final Executor executor = Executors.newFixedThreadPool(1);

    private MediaPlayerWrapper player = new MediaPlayerWrapper();
    private PlayMode playMode = PlayMode.CYCLE_ORDER;
    /**
     * Index of the current track in the playlist, or -1 when nothing has been chosen or the list
     * was cleared; at -1, playNext and playPrevious return at once and resume returns false.
     */
    int playIndex = -1;
    /**
     * True while completion, not the user, triggers a track change; in single-repeat mode it keeps
     * playNext and playPrevious on the same index.
     */
    boolean isSwitching = false;
    /**
     * Set when play() is asked for the index that is already current, so cacheItem does not cache
     * the same track again.
     */
    private boolean sameTrack = false;
    private String currentUrl = null;
    /**
     * Set by PlayerEventListener.onError. While it is true, stop() does nothing and resume()
     * restarts the track instead of resuming it.
     */
    boolean hasError = false;
    MusicItem currentItem;
    private PlayListManager playList;

    private List<String> pendingUrls = new ArrayList<>();

    public MusicPlayer2() {
        // playerListener is declared further down, but field initializers run before the
        // constructor body, so it already exists here.
        player.setPlayerStateListener(playerListener);
    }

    // 播放状态广播

    final void broadcastPreparedAfter() {
        Intent intent = new Intent("MUSIC.STATUS.prepared_after");
        LocalBroadcastManager.getInstance(ApplicationEx.application).sendBroadcast(intent);
    }

    final void broadcastPreparedBefore() {
        Intent intent = new Intent("MUSIC.STATUS.prepared_before");
        LocalBroadcastManager.getInstance(ApplicationEx.application).sendBroadcast(intent);
    }

    final void broadcastPlayError() {
        Intent intent = new Intent("com.cn21.broadcase.playerror");
        LocalBroadcastManager.getInstance(ApplicationEx.application).sendBroadcast(intent);
    }

    final void broadcastLoadUrlPre() {
        Intent intent = new Intent("MUSIC.STATUS.load_url_pre");
        LocalBroadcastManager.getInstance(ApplicationEx.application).sendBroadcast(intent);
    }

    final void broadcastLoadUrlPost() {
        Intent intent = new Intent("MUSIC.STATUS.load_url_post");
        LocalBroadcastManager.getInstance(ApplicationEx.application).sendBroadcast(intent);
    }

    final void broadcastLoadUrlError() {
        Intent intent = new Intent("MUSIC.STATUS.load_url_error");
        LocalBroadcastManager.getInstance(ApplicationEx.application).sendBroadcast(intent);
    }

    final void broadcastStop() {
        Intent intent = new Intent("com.cn21.broadcase.MUSIC.STATUS.STOP");
        LocalBroadcastManager.getInstance(ApplicationEx.application).sendBroadcast(intent);
    }

    final void broadcastPause() {
        Intent intent = new Intent("com.cn21.broadcase.MUSIC.STATUS.PAUSE");
        LocalBroadcastManager.getInstance(ApplicationEx.application).sendBroadcast(intent);
    }

    final void broadcastPlayStart() {
        Intent intent = new Intent("com.cn21.broadcase.playstart");
        LocalBroadcastManager.getInstance(ApplicationEx.application).sendBroadcast(intent);
    }

    final void broadcastPlayCompleted() {
        Intent intent = new Intent("com.cn21.broadcase.playcompleted");
        LocalBroadcastManager.getInstance(ApplicationEx.application).sendBroadcast(intent);
    }

    private void broadcastUpdateInfo() {
        Intent intent = new Intent("com.cn21.broadcase.updateinfo");
        Bundle b = new Bundle();
        // Needs currentItem and its file to be non-null. The item itself is also attached whole,
        // which works because MusicItem is Serializable.
        b.putString("name", currentItem.getFile()._name);
        b.putString("author", currentItem.getAuthor());
        b.putInt("position", currentItem.getPosition());
        b.putInt("progress", currentItem.getProgress());
        b.putInt("bufprogress", currentItem.getBufferProgress());
        b.putInt("duration", currentItem.getDuration());
        intent.putExtras(b);
        intent.putExtra("activeMusicInfo", currentItem);

        LocalBroadcastManager.getInstance(ApplicationEx.application).sendBroadcast(intent);
    }

    // 播放控制

    @Override
    public void setPlayMode(PlayMode mode) {
        playMode = mode;
    }

    @Override
    public PlayMode getPlayMode() {
        return playMode;
    }

    @Override
    public void play(int index) {
        sameTrack = false;
        if (playIndex == index) {
            // 重复播放

            sameTrack = true;
        }
        playIndex = index;
        playIndex(index);
    }

    private void playIndex(int index) {
        // Clearing the URL and the error first means resume() restarts this track until playUrl
        // records a new URL.
        currentUrl = null;
        hasError = false;

        stop();

        // 资源清理
        if (currentItem != null) {
            currentItem.setSelected(false);
            // Zeroes the outgoing item's progress so a stale position is not shown if it plays
            // again; its duration is kept.
            resetProgress();
            currentItem = null;
        }

        // Reads the field, not the parameter. Callers set playIndex to the same value beforehand,
        // and get() throws if the index is outside the list.
        currentItem = playList.get(playIndex);
        currentItem.setSelected(true);

        File file = currentItem.getFile();
        String localPath = findLocalPath(file);
        // With no local copy, playback is deferred: the URL is fetched on the background executor,
        // and UrlFetchTask calls playUrl when it arrives.
        if (localPath == null) {
            // 本地没有缓存
            fetchUrl(file, index);
        } else {
            playUrl(localPath);
        }

        // 记录播放操作
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("mode", localPath != null ? 2 : 1); // 1在线播放 2本地播放
        CommonUtils.recordUserAction("playMusic", dataMap);

        broadcastUpdateInfo();
    }

    final void cacheItem(MusicItem item) {
        Logger2.d(getClass().getSimpleName(),"cache:"+sameTrack);
        // Replaying the current track skips the cache; otherwise the item, with its download URL,
        // goes into MusicCache.
        if (!sameTrack) {
            sameTrack = false;
            MusicCache.getInstance().put(item);
        }
    }

    final void playUrl(String url) {
        Logger2.d(getClass().getSimpleName(),"Begin to switch music.");

        String nUrl = url;
        if ("http".equalsIgnoreCase(url.substring(0, 4))) {
            nUrl = "http" + url.substring(4);
        }

        // 当前歌曲播放
        player.setDataSource(nUrl);
        player.play();

        // Records the URL as given, not the rewritten one; a non-empty value is what lets resume()
        // resume in place rather than restart.
        currentUrl = url;
    }

    @Override
    public void playNext() {

        if (playIndex < 0) {
            return;
        }

        int size = playList.size();

        if (size <= 0) {
            return;
        }
        sameTrack = false;

        // For 3 tracks: CYCLE_ORDER goes from 2 to 0. CYCLE_SINGLE_FIRST does the same on a user
        // skip but keeps the index when a completion has set isSwitching. CYCLE_RANDOM draws until
        // it gets a different index, and with one track keeps it. Any other mode replays the
        // current index.
        if (playMode == PlayMode.CYCLE_SINGLE_FIRST) {
            if (!isSwitching) {
                playIndex = playIndex < (size - 1) ? (playIndex + 1) : 0;
            }
        } else {
            if (playMode == PlayMode.CYCLE_ORDER) {
                playIndex = playIndex < (size - 1) ? (playIndex + 1) : 0;
            } else if (playMode == PlayMode.CYCLE_RANDOM) {
                if (size > 1) {
                    Random random = new Random();
                    int rnd = playIndex;

                    // 随机选取另一首
                    do {
                        rnd = random.nextInt(size);
                    } while (playIndex == rnd);

                    playIndex = rnd;
                }
            }
        }
        playIndex(playIndex);

    }

    @Override
    public void playPrevious() {
        if (playIndex < 0) {
            return;
        }
        int size = playList.size();
        sameTrack = false;

        if (playMode == PlayMode.CYCLE_SINGLE_FIRST) {
            if (!isSwitching) {
                // Mirrors playNext in reverse: index 0 wraps to size - 1, so with 3 tracks 0
                // becomes 2.
                playIndex = playIndex == 0 ? (size - 1) : (playIndex - 1);
            }
        } else {
            if (playMode == PlayMode.CYCLE_ORDER) {
                playIndex = playIndex == 0 ? (size - 1) : (playIndex - 1);
            } else if (playMode == PlayMode.CYCLE_RANDOM) {
                if (size > 1) {
                    Random random = new Random();

                    int rnd = playIndex;

                    // 随机选取另一首
                    do {
                        rnd = random.nextInt(size);
                    } while (playIndex == rnd);

                    playIndex = rnd;
                }
            }
        }
        playIndex(playIndex);
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public boolean resume() {
        if (playIndex == -1) {
            return false;
        }
        // With a known URL and no error, the wrapper resumes in place. Otherwise play() rebuilds
        // playback, and because the index is unchanged it sets sameTrack, so the URL is not cached
        // again.
        if (!hasError && !TextUtils.isEmpty(currentUrl)) {
            return player.resume();
        } else {
            play(playIndex);
            return true;
        }
    }

    @Override
    public void playOrPause() {
        if (isPlaying()) {
            pause();
        } else {
            resume();
        }
    }

    /**
     * Moves on to the track after the one that completed, as a completion does when no network
     * confirmation is needed (single-repeat mode replays the same track).
     */
    @Override
    public void continuePlay() {
        isSwitching = true;
        playNext();
        isSwitching = false;
    }

    @Override
    public void clearPlayList() {
        stop();
        if (playList != null) {
            playList.clear();
        }
        currentItem = null;
        playIndex = -1;
    }

    @Override
    public void stop() {
        // After a player error, the wrapper is not told to stop; playIndex() still goes on to set
        // a new data source.
        if (hasError) {
            return;
        }

        player.stop();
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public String getCurrentTitle() {
        return currentItem != null ? currentItem.file._name : "无名";
    }

    @Override
    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public synchronized int getCurrentIndex() {
        return playIndex;
    }

    @Override
    public synchronized void setPlayIndex(int playIndex) {
        this.playIndex = playIndex;
    }

    @Override
    public int getDuration() {
        return player.getDuration();
    }

    @Override
    public void seekTo(int progress) {
        player.seekTo(progress);
    }

    @Override
    public int getBufferProgress() {
        return player.getBufferProgress();
    }

    // 本地缓存查找

    private String findLocalPath(File file) {
        // 检查本地缓存
        String localPath = null;

        // Search order: the file's recorded location, then the local and download directories by
        // file name, then the cache directory by hashed name. Null means no copy exists.
        if (!TextUtils.isEmpty(file.locationname)) {
            java.io.File localFile = new java.io.File(file.locationname);
            if (localFile.exists()) {
                return localFile.getAbsolutePath();
            }
        }

        String md5FileName = FileUtil.toHashedFileName(file._name);

        if (FileUtil.isFileExists(StorageManager2.getInstance().getLocalDir() + file._name)) {
            localPath = StorageManager2.getInstance().getLocalDir() + file._name;
        } else if (FileUtil.isFileExists(StorageManager2.getInstance().getDownloadDir(null) + file._name)) {
            localPath = StorageManager2.getInstance().getDownloadDir(null) + file._name;
        } else if (FileUtil.isFileExists(StorageManager2.getInstance().getCacheDir() + md5FileName)) {
            localPath = StorageManager2.getInstance().getCacheDir() + md5FileName;
        }

        return localPath;
    }

    // 服务器请求
    private void fetchUrl(File file, int index) {
        // Passes the parameters as an Object array, file first and index second, to match the
        // casts in UrlFetchTask.requestUrl.
        new UrlFetchTask(this).executeOnExecutor(executor, new Object[]{file, Integer.valueOf(index)});
    }

    // 播放器状态侦听接口

    @Override
    public void updateProgress(int position, int progress, int bufferProgress, int duration) {
        // Assumes a current item. These values replace the item's stored ones, so later info
        // broadcasts carry them.
        currentItem.setPosition(position);
        currentItem.setProgress(progress);
        currentItem.setBufferProgress(bufferProgress);
        currentItem.setDuration(duration);
    }

    private PlayerStateListener playerListener = new PlayerEventListener(this);

    private void resetProgress() {
        currentItem.setPosition(0);
        currentItem.setProgress(0);
        currentItem.setBufferProgress(0);
    }

    @Override
    public PlayListManager getPlayListManager() {
        return playList;
    }

    public void setPlayList(PlayListManager playList) {
        this.playList = playList;
    }
}
