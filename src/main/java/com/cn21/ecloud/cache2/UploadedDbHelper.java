/*
 * Keeps a small SQLite record of uploaded files, one row per content hash.
 */
package com.cn21.ecloud.cache2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 记录上传成功的文件
 */
public class UploadedDbHelper extends SQLiteOpenHelper {

    /**
     * The caller chooses the file name; the version is fixed at 1.
     */
    public UploadedDbHelper(Context context, String name) {
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // hash is unique with ON CONFLICT REPLACE, so recording an already stored hash replaces
        // its path and upload time.
        db.execSQL("create table if not exists uploadedTable(local_path text, hash text unique on conflict replace, upload_time integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists uploadedTable");
        onCreate(db);
    }
}
