/*
 * Creates a per-user SQLite store of user action records in two tables, action and action_v2. Rows
 * are appended with autoincrement ids, and any version change discards both tables.
 */
package com.cn21.ecloud.cache2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.utils.AppPreferences;

/**
 * 用于创建Andorid手机平台的SQLite数据库,记录用户行为.
 */
public class UserActionDbHelper extends SQLiteOpenHelper {

    public UserActionDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Takes the user name from the application-wide context rather than the context passed in.
     * Version 2 is the current schema version.
     */
    public UserActionDbHelper(Context context) {
        this(context, AppPreferences.getUserName(ApplicationEx.application) + "_user_report.db",
            null, 2);
    }

    /**
     * Every action column is varchar, so times, amounts and flow values are stored as text and
     * must be parsed by readers.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // 用户行为表
        db.execSQL("CREATE TABLE [action] ("
                + "[id] integer primary key autoincrement,"
                + "[code] varchar(255)," //code
                + "[operTime] varchar(255),"
                + "[moduleCode] varchar(255)," //moduleCode
                + "[stayTime] varchar(255),"
                + "[amount] varchar(255),"
                + "[flow] varchar(255)," //流量
                + "[fileId] varchar(255));");


        // A looser record format: a key, a time and a free-form info string, each limited by the
        // declared varchar(255).
        db.execSQL("CREATE TABLE [action_v2] ("
        		+ "[id] integer primary key autoincrement,"
        		+ "[action_key] varchar(255)," //key
        		+ "[action_time] varchar(255)," //time
        		+ "[action_info] varchar(255));");  //info
        
        Logger2.d("UserActionDBHelper", "create database ecloud_user_action.db");
    }

    /**
     * Drops both tables regardless of the versions involved, so any recorded rows are lost on
     * upgrade.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists [action];");
        db.execSQL("drop table if exists [action_v2];");
        onCreate(db);
    }
}
