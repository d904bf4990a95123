/*
 * Remembers which music file was last chosen by writing one string to the app's default
 * SharedPreferences. setFileId only builds the value in memory, as et_filemanager# followed by the
 * id, so id 42 gives et_filemanager#42. saveRecord persists that value, and clearRecord overwrites
 * it with an empty string.
 */
package com.cn21.ecloud.service.music;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.cn21.ecloud.analysis.bean.File;

import java.util.ArrayList;

/**
 * 音乐播放记录
 */
public class PlayRecordStore {

    private static PlayRecordStore INSTANCE = new PlayRecordStore();

    public static PlayRecordStore getInstance() {
        return INSTANCE;
    }

    private String recordValue = "";

    private ArrayList<File> fileList;


    public PlayRecordStore() {
        fileList = new ArrayList<File>();
    }

    public void setFileId(long id) {
        recordValue = "et_filemanager#" + id;
    }

    public void saveRecord(Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context)
                .edit();
        editor.putString("musicpqrecord", recordValue);
        // commit() writes synchronously on the calling thread.
        editor.commit();
    }

    public void clearRecord(Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context)
                .edit();
        editor.putString("musicpqrecord", "");
        editor.commit();
    }

}
