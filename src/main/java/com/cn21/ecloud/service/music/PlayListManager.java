/*
 * Keeps the music playlist as a process-wide singleton: an in-memory list of MusicItem mirrored in
 * a FileDao2 store. init must run first. It creates the store, loads the stored files if the list
 * is empty and subscribes to EventBus, where a user change reloads the list from a fresh store.
 * Adding, removing and clearing update both the list and the store. release unsubscribes and drops
 * the instance, so the next getInstance builds a new, empty one.
 */
package com.cn21.ecloud.service.music;

import android.content.Context;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.UserInfo;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.cache.dao2.FileDao2;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 播放列表管理
 */
public class PlayListManager {
    private static PlayListManager instance = null;
    private static Object lock = new Object();
    private final ArrayList<MusicItem> items = new ArrayList<>();
    private int selectedIndex = -1;
    private FileDao2 dao = null;

    public static PlayListManager getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new PlayListManager();
            }
        }
        return instance;
    }

    public static void release() {
        if (null != instance) {
            EventBus.getDefault().unregister(instance);
        }
        synchronized (lock) {
            instance = null;
        }

    }

    private PlayListManager() {
    }

    public void init(Context context){
        if(null == dao){
            dao = new FileDao2(context);
        }
        // Loads from the store only when the list is empty, so a repeated init keeps the items
        // already in memory.
        if (items.size() <= 0) {
            List<File> files = dao.getAllFiles();
            for (File f : files) {
                MusicItem item = createItem(f);
                items.add(item);
            }
        }
        EventBus.getDefault().register(this);
    }

    @Subscriber
    public void onUserChanged(UserInfo user) {
        if (null != user) {
            // A non-null user gets a fresh store, and the list is rebuilt from it, discarding the
            // previous user's items; a null user changes nothing.
            dao = new FileDao2(ApplicationEx.application);
            items.clear();
            List<File> files = dao.getAllFiles();
            for (File f : files) {
                MusicItem item = createItem(f);
                items.add(item);
            }
        }

    }

    public synchronized ArrayList<MusicItem> getItems() {
        // Returns the live list itself, and null rather than an empty list, so callers must test
        // for null.
        return items.size() > 0 ? items : null;
    }

    public synchronized void addFiles(List<File> files) {
        if (files == null) {
            return;
        }

        for (File file : files) {

            // Skips files already stored under the same id, so adding a duplicate neither repeats
            // the entry nor rewrites the store.
            if (dao.getFileById(file._id) != null) {
                continue;
            }

            MusicItem item = createItem(file);
            items.add(item);
            dao.saveFile(file);

        }

    }

    private MusicItem createItem(File file) {
        MusicItem item = new MusicItem();
        item.setFile(file);
        item.setStartTime(-1l);
        item.setAuthor("");
        item.setDuration(0);

        if (file._mediaAttr != null && !file._mediaAttr.isEmpty()) {
            for (int i = 0; i < file._mediaAttr.size(); i++) {

                if ("Performer".equals(file._mediaAttr.get(i).name)) {
                    String value = file._mediaAttr.get(i).value;
                    if (value != null) {
                        item.setAuthor(value);
                    }
                } else if ("Duration".equals(file._mediaAttr.get(i).name)) {
                    String value = file._mediaAttr.get(i).value;
                    if (value != null) {
                        // The Duration value must be a decimal integer string, or parseInt throws
                        // out of createItem.
                        item.setDuration(Integer.parseInt(value));
                    }
                }
            }
        }

        item.setNeedsRefresh(false);
        item.setSelected(false);
        return item;
    }

    public boolean remove(int position) {
        // An out-of-range position returns false and changes nothing; otherwise the store entry is
        // deleted by file id before the list entry is removed.
        if (position >= 0 && position < items.size()) {
            MusicItem item = items.get(position);
            dao.delete(item.file._id);
            items.remove(position);
            return true;
        }
        return false;
    }

    public int indexOfId(long id) {
        // Linear scan by file id; returns -1 when no item matches.
        for (int i = 0; i < items.size(); i++) {
            MusicItem item = items.get(i);
            if (item.file._id == id) {
                return i;
            }
        }
        return -1;
    }

    public synchronized void clear() {
        items.clear();
        dao.clear();
    }

    /**
     * 获取列表项大小
     */
    public synchronized int size() {
        return items.size();
    }

    /**
     * 获取列表项
     *
     * @param index 下标
     */
    public synchronized MusicItem get(int index) {
        return items.get(index);
    }
}
