/*
 * Opens a per-user SQLite database with two tables of recorded actions. The action table has one
 * text column per report field, and action_v2 stores a key, a time and an info string per row.
 * onUpgrade drops both tables and recreates them, discarding every stored row.
 */
package com.cn21.ecloud.cache2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.utils.AppPreferences;

public class CorpUserActionDbHelper extends SQLiteOpenHelper {

	public CorpUserActionDbHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	public CorpUserActionDbHelper(Context context) {
		// The user name is read through ApplicationEx.application, not through the context
		// argument. The file name is that name plus _corp_user_report.db.
		this(context,AppPreferences.getUserName(ApplicationEx.application)+"_corp_user_report.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// Every field is stored as varchar, including times, amounts and flow.
		String actionSQL = "CREATE TABLE [action] ([id] integer primary key autoincrement," +
				"[code] varchar(255)," +
				"[operTime] varchar(255)," +
				"[moduleCode] varchar(255)," +
				"[stayTime] varchar(255)," +
				"[amount] varchar(255)," +
				"[flow] varchar(255)," +
				"[fileId] varchar(255));";
		
		String actionV2SQL = "CREATE TABLE [action_v2] ([id] integer primary key autoincrement," +
				"[action_key] varchar(255)," +
				"[action_time] varchar(255)," +
				"[action_info] varchar(255));";
		
		db.execSQL(actionSQL);
		db.execSQL(actionV2SQL);
		
		Logger2.d("CorpUserActionDBHelper","create database _corp_user_action.db");
	}
	

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table if exists [action];");
        db.execSQL("drop table if exists [action_v2];");
        onCreate(db);
	}

}
