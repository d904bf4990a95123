/*
 * Caches played tracks on disk and stops or clears the registered player. put() returns at once
 * and queues a download on one background thread, so downloads run one after another. Each
 * download writes to a .tmp file first and renames it to the final name only when it is complete,
 * so the exists check never takes a partial file for a cached one. stopMusic and clear look the
 * player up in TransferRegistry on each call and skip it when none is registered.
 */
package com.cn21.ecloud.service.music;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.service.StorageManager2;
import com.cn21.ecloud.service.TransferRegistry;
import com.cn21.ecloud.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 在线播放过的曲目在后台存到缓存目录（文件名同MusicPlayer2查找本地文件时用的名字），
 * 下次播放时直接用本地文件；切换或退出家庭时停止播放、清空播放列表
 */
public class MusicCache {
    private static final MusicCache instance = new MusicCache();
    private static final Executor executor = Executors.newSingleThreadExecutor();

    public static MusicCache getInstance() {
        return instance;
    }

    private MusicCache() {
    }

    /**
     * 把曲目的下载地址存到缓存目录，已缓存的不再下载
     */
    public void put(MusicItem item) {
        final String url = item.getDownloadUrl();
        final String name = FileUtil.toHashedFileName(item.getFile()._name);
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) {
            return;
        }
        // getCacheDir ends in "/", so the hashed name is appended directly; an empty URL or name,
        // or a file already present, starts no download.
        final File target = new File(StorageManager2.getInstance().getCacheDir() + name);
        if (target.exists()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(url, target);
            }
        });
    }

    private void download(String url, File target) {
        File temp = new File(target.getPath() + ".tmp");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            // If the rename fails, the temp file is removed and no cached copy is left, so a later
            // put will try again.
            if (!temp.renameTo(target)) {
                temp.delete();
            }
        } catch (IOException e) {
            Logger2.d("MusicCache", "cache failed: " + e.getMessage());
            temp.delete();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * 停止播放并移除通知栏的播放器
     */
    public void stopMusic(Context context) {
        MusicPlayer musicPlayer = (MusicPlayer) TransferRegistry.get("music");
        if (musicPlayer != null) {
            musicPlayer.stop();
        }
        // The broadcast is sent even when no player is registered.
        context.sendBroadcast(new Intent("MusicNotifycation.ACTION_NOTIFICATION_REMOVE"));
    }

    /**
     * 停止播放并清空播放列表
     */
    public void clear(Context context) {
        stopMusic(context);
        MusicPlayer musicPlayer = (MusicPlayer) TransferRegistry.get("music");
        // The player is stopped before its play list is emptied.
        if (musicPlayer != null) {
            musicPlayer.clearPlayList();
        }
    }
}
