/*
 * Opens a per-user SQLite cache for the file catalog through Android's SQLiteOpenHelper. The
 * helper calls onCreate when the database file is new and onUpgrade when its stored version is
 * lower than the requested one. onCreate builds the folder, file and filelisthistory tables and
 * then seeds fixed folder rows. onUpgrade discards all three tables and rebuilds them, so every
 * cached row is lost on an upgrade.
 */
package com.cn21.ecloud.cache2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.utils.AppPreferences;

public class CatalogDbHelper extends SQLiteOpenHelper {

	public CatalogDbHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	public CatalogDbHelper(Context context) {
		// The file name is the stored user name plus _catalog_cache.db, so each account gets its
		// own file. Because the version is 2, a file created at version 1 goes through onUpgrade.
		this(context,AppPreferences.getUserName(context)+"_catalog_cache.db", null, 2);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		
		 // ON CONFLICT REPLACE makes an insert with an existing _id overwrite the old row instead
		 // of failing.
		 String folderSql = "CREATE TABLE [folder] ([_id] INTEGER NOT NULL PRIMARY KEY ON CONFLICT REPLACE," +
					"[group_space_id]INT64," +
					"[user_id] VARCHAR(255), " +
					"[parent_id] INTEGER NOT NULL," +
					"[file_count] INTEGER," +
					"[name] varchar(255) NOT NULL," +
					"[rev] varchar(255)," +
					"[icon_small] varchar(500)," +
					"[icon_medium] varchar(500)," +
					"[icon_large] varchar(500)," +
					"[icon_xlarge] varchar(500)," +
					"[path] varchar(255)," +
					"[create_date] datetime NOT NULL," +
					"[last_refresh_time] datetime DEFAULT (datetime())," +
					"[star_label] INTEGER," +
					"[show_order] INTEGER," +
					"[last_operation_time] datetime" +
					");";
		 
		 	String fileSql = "CREATE TABLE [file] ([_id] INTEGER NOT NULL PRIMARY KEY ON CONFLICT REPLACE," +
					"[user_id] VARCHAR(255), " +
					"[folder_id] INTEGER NOT NULL," +
					"[name] varchar(255) NOT NULL," +
					"[size] INT64," +
					"[create_date] datetime NOT NULL," +
					"[last_operation_time] datetime," +
					"[media_type] INTEGER," +
					"[star_label] INTEGER," +
					"[show_order] INTEGER," +
					"[icon_small] varchar(500)," +
					"[icon_medium] varchar(500)," +
					"[icon_large] varchar(500)," +
					"[icon_xlarge] varchar(500)," +
					"[path] varchar(255)," +
					"[md5] varchar(255)," +
					"[rev] varchar(255)," +
					"[media_attr] TEXT);";		
				
		 // History rows get their own autoincrement key, and folder_id is not unique, so several
		 // rows may share one folder_id.
		 String fileHistorySql = "CREATE TABLE [filelisthistory] ([_id] INTEGER PRIMARY KEY AUTOINCREMENT," +
					"[folder_id] INT64," +
					"[group_space_id] INT64," +
					"[last_operation_time] datetime DEFAULT (datetime())," +
					"[last_refresh_time] datetime DEFAULT (datetime())," +
					"[rev] varchar(50)" +
					");";
		 
		db.execSQL(folderSql);
		db.execSQL(fileSql);
		db.execSQL(fileHistorySql);
		
		// This call must run after the folder table exists, since it inserts into that table.
		insertDefaultFolders(db);
		Logger2.d("CatalogDBHelper", "create database ecloud_file_catalog.db");
	}
	
	private void insertDefaultFolders(SQLiteDatabase db) {
		// The root row, id -134, names itself as its parent, and ids -10 and -11 sit under it.
		// create_date is NOT NULL, so a fixed value is supplied.
		db.execSQL("insert into folder(_id,parent_id,name,create_date) values(-134,-134,'root','1900-12-12 00:00:00')");
	 	db.execSQL("insert into folder(_id,parent_id,name,create_date) values(-10,-134,'我的私密文件夹','1900-12-12 00:00:00')");
	 	db.execSQL("insert into folder(_id,parent_id,name,create_date) values(-11,-134,'我的一般文件夹','1900-12-12 00:00:00')");
	
        Logger2.d("CatalogDBHelper", "init database ecloud_file_catalog.db");
	}
	

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The drops run before onCreate because its CREATE TABLE statements lack IF NOT EXISTS and
		// would fail on tables that still exist.
		db.execSQL("drop table if exists [folder];");
        db.execSQL("drop table if exists [file];");
        db.execSQL("drop table if exists [filelisthistory];");
        onCreate(db);
        Logger2.d("CatalogDBHelper", "onUpgrade() database ecloud_file_catalog.db");
	}

}
