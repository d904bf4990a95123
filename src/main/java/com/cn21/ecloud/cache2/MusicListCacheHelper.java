/*
 * Creates a per-user SQLite cache holding one table of music file entries. The schema is built
 * fresh by onCreate, and older files are brought forward by onUpgrade adding a column.
 */
package com.cn21.ecloud.cache2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.utils.AppPreferences;

public class MusicListCacheHelper extends SQLiteOpenHelper {

    /**
     * Log tag derived from the class name.
     */
    private final static String TAG = MusicListCacheHelper.class.getName();

    public MusicListCacheHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Per-user file name at schema version 2, so opening a version 1 file triggers onUpgrade.
     */
    public MusicListCacheHelper(Context context) {
        this(context, AppPreferences.getUserName(context) + "_musiclist_cache.db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // An _id already present is replaced on insert, keeping one row per file id. is_home
        // defaults to -1 when not supplied.
        db.execSQL("CREATE TABLE [file] ("
                + "[_id] INTEGER NOT NULL PRIMARY KEY ON CONFLICT REPLACE,"
                + "[user_id] VARCHAR(255), "
                + "[folder_id] INTEGER NOT NULL,"
                + "[name] varchar(255) NOT NULL," + "[size] INT64,"
                + "[create_date] datetime NOT NULL,"
                + "[last_operation_time] datetime," + "[media_type] INTEGER,"
                + "[star_label] INTEGER," + "[show_order] INTEGER,"
                + "[icon_small] varchar(500)," + "[icon_medium] varchar(500),"
                + "[icon_large] varchar(500)," + "[icon_xlarge] varchar(500),"
                + "[path] varchar(255)," + "[md5] varchar(255),"
                + "[rev] varchar(255)," + "[is_home] INTEGER default -1,"
                + "[media_attr] TEXT);");
        Logger2.d(TAG, "create database ecloud_file_catalog.db");
    }

    /**
     * Called only for an existing file whose stored version is below 2, that is version 1. It adds
     * is_home with the same -1 default that onCreate declares, leaving existing rows in place.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("ALTER TABLE file ADD COLUMN [is_home] INTEGER DEFAULT -1");
        Logger2.d(TAG, "onUpgrade() database ecloud_file_catalog.db");
    }
}
