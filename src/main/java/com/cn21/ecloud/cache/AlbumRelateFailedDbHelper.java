/*
 * Keeps a SQLite database with one table holding pairs of album id and photo file id. Each row is
 * keyed by an autoincrement _id, and the table is created on first open.
 */
package com.cn21.ecloud.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 记录未能关联到相册的照片（相册id、照片文件id），以便稍后重试
 */
public class AlbumRelateFailedDbHelper extends SQLiteOpenHelper {

    public AlbumRelateFailedDbHelper(Context context) {
        super(context, "ecloud_album_relate.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists album_relate_failed(_id integer primary key autoincrement, album_id integer, ph_file_id integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table with all its rows before it is recreated, so stored
        // pairs do not survive an upgrade.
        db.execSQL("drop table if exists album_relate_failed");
        onCreate(db);
    }
}
