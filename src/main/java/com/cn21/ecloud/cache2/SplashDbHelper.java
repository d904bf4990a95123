/*
 * Creates the shared SQLite store for splash entries. Each entry carries its display window, local
 * path and md5 key. Upgrades simply rebuild the table.
 */
package com.cn21.ecloud.cache2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cn21.base.log.Logger2;

/**
 * 启动页数据SQLLIte
 */
public class SplashDbHelper extends SQLiteOpenHelper {

	public SplashDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	/**
	 * The file name is fixed rather than per user, so every account on the device shares the same
	 * splash data.
	 */
	public SplashDbHelper(Context context) {
		this(context,
			 "ecloud_splash.db",
			 null,
			 1);
	}

	/**
	 * md5 is the primary key with no conflict clause, so a second row with an existing md5
	 * violates the key instead of replacing the first.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 启动页表
		db.execSQL("CREATE TABLE [t_splash] ("
				+ "[insert_time] DATE NOT NULL," // 插入时间
				+ "[end_time] DATE NOT NULL," // 结束时间
				+ "[start_time] DATE NOT NULL,"// 起始时间
				+ "[local_path] VARCHAR(255) NOT NULL," // 本地路径
				+ "[md5] VARCHAR(255) NOT NULL, PRIMARY KEY(md5) );");// 该启动页的MD5

		Logger2.d("SplashDBHelper", "create database ecloud_splash.db");
	}

	/**
	 * Drops and recreates t_splash on any version change, discarding stored entries.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table if exists [t_splash];");

		onCreate(db);
	}
}
