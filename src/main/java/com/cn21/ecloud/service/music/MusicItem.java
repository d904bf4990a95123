/*
 * Holds one playlist entry: the cloud file plus its author, its cached download URL and its latest
 * position, progress, buffer progress and duration. Each accessor is synchronized on the item, so
 * values written from player progress updates and read when building broadcasts go through one
 * monitor. The fields are also public, and other classes read them directly. Being Serializable
 * lets the whole item travel as an Intent extra in the info broadcast.
 */
package com.cn21.ecloud.service.music;

import com.cn21.ecloud.analysis.bean.File;

public class MusicItem implements java.io.Serializable {
    public File file;
    public long startTime;
    public String author;
    /**
     * Starts at 0. PlayListManager fills it from the file's Duration media attribute, and
     * MusicPlayer2 overwrites it on each progress update.
     */
    public int duration = 0;
    public int progress = 0;
    public int position = 0;
    public int bufferProgress = 0;
    public String downloadUrl;
    public boolean needsRefresh;
    /**
     * True only for the item MusicPlayer2 is currently playing; it is set when the track starts
     * and cleared when another track replaces it.
     */
    public boolean selected = false;
    public boolean locked = false;

    public synchronized File getFile() {
        return file;
    }

    public synchronized void setFile(File file) {
        this.file = file;
    }

    public synchronized void setStartTime(long time) {
        startTime = time;
    }

    public synchronized String getAuthor(){
        return author;
    }

    public synchronized void setAuthor(String author){
        this.author = author;
    }

    public synchronized void setNeedsRefresh(boolean needsRefresh){
        this.needsRefresh = needsRefresh;
    }

    public synchronized boolean isSelected() {
        return selected;
    }

    public synchronized void setSelected(boolean selected) {
        this.selected = selected;
    }

    public synchronized void setLocked(boolean locked) {
        this.locked = locked;
    }

    public synchronized String getDownloadUrl() {
        return downloadUrl;
    }

    public synchronized void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public synchronized int getBufferProgress() {
        return bufferProgress;
    }

    public synchronized void setBufferProgress(int bufferProgress) {
        this.bufferProgress = bufferProgress;
    }

    public synchronized int getProgress() {
        return progress;
    }

    public synchronized void setProgress(int progress) {
        this.progress = progress;
    }

    public synchronized int getPosition() {
        return position;
    }

    public synchronized void setPosition(int position) {
        this.position = position;
    }

    public synchronized int getDuration() {
        return duration;
    }

    public synchronized void setDuration(int duration) {
        this.duration = duration;
    }
}
