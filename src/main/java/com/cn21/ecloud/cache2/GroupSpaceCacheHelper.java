/*
 * Creates and versions a per-user SQLite cache for group space data. Two families of tables are
 * built: dynamic_list, dynamic and dynamic_content form one chain, and the v2 tables form another.
 * Within each chain every child row points at its parent through a cascading foreign key. A
 * separate group_space_list_item_v2 table holds the space list and has no foreign key. Any version
 * change discards every table and rebuilds the schema, so the database holds only data that can be
 * fetched again.
 */
package com.cn21.ecloud.cache2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.utils.AppPreferences;

/**
 * 用于创建Andorid手机平台的SQLite数据库,实现数据缓存.
 */
public class GroupSpaceCacheHelper extends SQLiteOpenHelper {

	/**
	 * Used only as the log tag when the schema is created.
	 */
	private String TAG = "GroupSpaceDBHelper";

	/**
	 * Takes the file name and version explicitly; the one-argument constructor supplies the values
	 * used in practice.
	 */
	public GroupSpaceCacheHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * Names the file after the current user, so each account gets its own cache file. Version 6 is
	 * the schema version: raising it makes the next open of an older file run onUpgrade.
	 */
	public GroupSpaceCacheHelper(Context context) {
		this(context,
				AppPreferences.getUserName(context) + "_groupspace_cache.db",
				null, 6);
	}

	/**
	 * Runs once when the file does not yet exist. Every _id key uses ON CONFLICT REPLACE, so
	 * inserting a row whose _id is already present overwrites it; for example, saving
	 * dynamic_list_v2 row 5 twice leaves one row. SQLite applies the ON DELETE/UPDATE CASCADE
	 * rules only on connections with foreign key enforcement enabled. With enforcement on,
	 * deleting a dynamic_list_v2 row removes its dynamic_v2 rows and, through them, their
	 * dynamic_content_v2 rows.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 家庭相簿动态列表
		db.execSQL("CREATE TABLE [dynamic_list] ("
				+ "[_id] INTEGER NOT NULL PRIMARY KEY ON CONFLICT REPLACE,"
				+ "[max_timestamp] INT64,"
				+ "[mix_timestamp] INT64, "
				+ "[last_refresh_time] DATETIME DEFAULT (datetime()), "
				+ "[amount] INT64);");

		// 动态
		db.execSQL("CREATE TABLE [dynamic] ("
				+ "[_id] INTEGER NOT NULL PRIMARY KEY ON CONFLICT REPLACE AUTOINCREMENT,"
				+ "[list_id] INT64 REFERENCES [dynamic_list]([_id]) ON DELETE CASCADE ON UPDATE CASCADE, "
				+ "[insert_time] DATETIME DEFAULT (datetime()),"
				+ "[group_space_id] INT64,"// 所属家庭相簿id
				+ "[folder_id] INT64,"
				+ "[name] VARCHAR(255)," + "[folder_path] VARCHAR(255),"
				+ "[dynamic_type] INTEGER,"
				+ "[last_operation_time] DATETIME," + "[media_type] INTEGER,"
				+ "[amout] INT64," + "[user_id] INT64,"
				+ "[user_account] varchar(255),"
				+ "[user_headportrail_url] varchar(500),"
				+ "[user_nickname] varchar(255));");

		// 动态文件、视频
		db.execSQL("CREATE TABLE [dynamic_content] ("
				+ "[_id] INTEGER NOT NULL PRIMARY KEY ON CONFLICT REPLACE AUTOINCREMENT,"
				+ "[dynamic_id] INT64 REFERENCES [dynamic]([_id]) ON DELETE CASCADE ON UPDATE CASCADE,"
				+ "[insert_time] DATETIME DEFAULT (datetime()),"
				+ "[file_id] INT64,"
				+ "[name] VARCHAR(500)," + "[file_path] VARCHAR(500),"
				+ "[size] INT64," + "[parent_folder_id] INT64,"
				+ "[dynamic_type] INTEGER,"
				+ "[last_operation_time] DATETIME," + "[media_type] INTEGER,"
				+ "[small_url] VARCHAR(500)," + "[medium_url] VARCHAR(500),"
				+ "[large_url] VARCHAR(500)," + "[max600] VARCHAR(500));");
		
		// 家庭相簿列表
		db.execSQL("CREATE TABLE [group_space_list_item_v2] ("
				+ "[_id] INTEGER NOT NULL PRIMARY KEY ON CONFLICT REPLACE AUTOINCREMENT,"
				+ "[list_id] INTEGER,"
				+ "[insert_time] DATETIME DEFAULT (datetime()),"
				+ "[folder_id] INT64,"
				+ "[group_space_id] INT64,"// 所属家庭相簿id
				+ "[group_name] VARCHAR(255)," + "[last_operation_time] DATETIME,"
				+ "[create_time] DATETIME," + "[group_icon_url] VARCHAR(255),"
				+ "[group_link] VARCHAR(255)," + "[group_number] VARCHAR(255),"
				+ "[max_member_count] INT64," + "[member_count] INT64,"
				+ "[creator_account] VARCHAR(255)," + "[creator_nick_name] VARCHAR(255)," + "[creator_icon] VARCHAR(500));");
		
		// 家庭相簿动态列表
		db.execSQL("CREATE TABLE [dynamic_list_v2] ("
				+ "[_id] INTEGER NOT NULL PRIMARY KEY ON CONFLICT REPLACE,"
				+ "[last_refresh_time] DATETIME DEFAULT (datetime()), "
				+ "[amount] INT64);");
		// 动态
		db.execSQL("CREATE TABLE [dynamic_v2] ("
				+ "[_id] INTEGER NOT NULL PRIMARY KEY ON CONFLICT REPLACE AUTOINCREMENT,"
				+ "[list_id] INT64 REFERENCES [dynamic_list_v2]([_id]) ON DELETE CASCADE ON UPDATE CASCADE, "
				+ "[insert_time] DATETIME DEFAULT (datetime()),"
				+ "[dynamic_id] INT64,"
				+ "[dynamic_type] INTEGER,"
				+ "[last_operation_time] DATETIME," 
				+ "[amout] INT64," + "[user_id] INT64,"
				+ "[user_account] varchar(255),"
				+ "[user_headportrail_url] varchar(500),"
				+ "[user_nickname] varchar(255),"
				+ "[user_username] varchar(255));");
		// 动态文件、视频
		db.execSQL("CREATE TABLE [dynamic_content_v2] ("
				+ "[_id] INTEGER NOT NULL PRIMARY KEY ON CONFLICT REPLACE AUTOINCREMENT,"
				+ "[dynamic_id] INT64 REFERENCES [dynamic_v2]([_id]) ON DELETE CASCADE ON UPDATE CASCADE,"
				+ "[insert_time] DATETIME DEFAULT (datetime()),"
				+ "[file_id] INT64," 
				+ "[file_name] VARCHAR(500)," 
				+ "[parent_folder_id] INT64,"
				+ "[parent_name] VARCHAR(500)," 
				+ "[group_file_path] VARCHAR(500),"
				+ "[last_operation_time] DATETIME," + "[media_type] INTEGER,"
				+ "[small_url] VARCHAR(500),"
				+ "[large_url] VARCHAR(500)," + "[is_delete] INT64,"
				+ "[down_load_url] VARCHAR(500));");
		Logger2.d(TAG, "create GroupSpaceCache database");
	}

	/**
	 * Ignores oldVersion and newVersion: every upgrade, from any earlier version, wipes all seven
	 * tables.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 升级时删除所有缓存表后重建
		db.execSQL("drop table if exists [dynamic_list];");
		// IF EXISTS lets the drop succeed even when an older schema never had this table.
		db.execSQL("drop table if exists [dynamic];");
		db.execSQL("drop table if exists [dynamic_content];");
		db.execSQL("drop table if exists [group_space_list_item_v2];");
		db.execSQL("drop table if exists [dynamic_list_v2];");
		db.execSQL("drop table if exists [dynamic_v2];");
		db.execSQL("drop table if exists [dynamic_content_v2];");

		// Recreates the full current schema on the now-empty file.
		onCreate(db);
	}
}
