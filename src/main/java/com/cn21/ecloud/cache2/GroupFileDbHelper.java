/*
 * Opens a per-user SQLite cache for group files. It is built like the catalog cache, but folders
 * and files carry extra top_lab/top_lable, role and creator columns. SQLiteOpenHelper calls
 * onCreate for a new database file, which makes the folder, file and filelisthistory tables and
 * then seeds the same three fixed folder rows. onUpgrade drops the three tables and calls
 * onCreate, so an upgrade empties the cache.
 */
package com.cn21.ecloud.cache2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.utils.AppPreferences;

public class GroupFileDbHelper extends SQLiteOpenHelper {

	public GroupFileDbHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	public GroupFileDbHelper(Context context) {
		// The file name is the user name plus _group_file_cache.db, at version 1.
		this(context,AppPreferences.getUserName(context)+"_group_file_cache.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		
		 // _id uses ON CONFLICT REPLACE, so storing a folder again with the same id replaces the
		 // earlier row.
		 String folderSql = "CREATE TABLE [folder] ([_id] INTEGER NOT NULL PRIMARY KEY ON CONFLICT REPLACE," +
					"[group_space_id]INT64," +
					"[user_id] VARCHAR(255), " +
					"[parent_id] INTEGER NOT NULL," +
					"[file_count] INTEGER," +
					"[name] varchar(255) NOT NULL," +
					"[top_lab] INTEGER," +
					"[role] INTEGER," +
					"[creator_icon_url] varchar(500)," +
					"[creator_nick_name] varchar(255)," +
					"[creator_user_name] varchar(255)," +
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
		 
		 	// This column is top_lable here but top_lab in the folder table, so queries must use
		 	// each table's own spelling.
		 	String fileSql = "CREATE TABLE [file] ([_id] INTEGER NOT NULL PRIMARY KEY ON CONFLICT REPLACE," +
					"[user_id] VARCHAR(255), " +
					"[folder_id] INTEGER NOT NULL," +
					"[name] varchar(255) NOT NULL," +
					"[size] INT64," +
					"[top_lable] INTEGER," +
					"[role] INTEGER," +
					"[creator_icon_url] varchar(500)," +
					"[creator_nick_name] varchar(255)," +
					"[creator_user_name] varchar(255)," +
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
		
		// Runs after the tables are created. The seeded root row, -134, is its own parent, with
		// -10 and -11 as its children.
		insertDefaultFolders(db);
		Logger2.d("CacheGroupFileDBHelper", "create db for " +  db.getPath());
	}
	
	private void insertDefaultFolders(SQLiteDatabase db) {
		db.execSQL("insert into folder(_id,parent_id,name,create_date) values(-134,-134,'root','1900-12-12 00:00:00')");
	 	db.execSQL("insert into folder(_id,parent_id,name,create_date) values(-10,-134,'我的私密文件夹','1900-12-12 00:00:00')");
	 	db.execSQL("insert into folder(_id,parent_id,name,create_date) values(-11,-134,'我的一般文件夹','1900-12-12 00:00:00')");
	 	Logger2.d("CacheGroupFileDBHelper", "init db for " +  db.getPath());
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The tables are dropped first because the CREATE TABLE statements in onCreate would fail
		// if the tables still existed.
		db.execSQL("drop table if exists [folder];");
        db.execSQL("drop table if exists [file];");
        db.execSQL("drop table if exists [filelisthistory];");
        onCreate(db);
        Logger2.d("CacheGroupFileDBHelper", "onUpgrade() db for " +  db.getPath());
	}

}
