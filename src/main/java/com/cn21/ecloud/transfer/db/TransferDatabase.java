/*
 * Owns one shared, reference-counted SQLite connection to the transfer database, so several DAOs
 * can use it at once. Callers must call init with a Context first, because the open helper is
 * built only there. Each acquireDatabase must be paired with a releaseDatabase, and the connection
 * closes when the count drops back to zero. A schema version change drops both tables, recreates
 * them and records this through isUpgraded.
 */
package com.cn21.ecloud.transfer.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cn21.base.log.Logger2;

public class TransferDatabase {

	class TransferOpenHelper extends SQLiteOpenHelper {
		public TransferOpenHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Holds pending transfers. TransferDao reads these columns by name, so their order
			// here can change freely.
			db.execSQL("create table if not exists transferTable(recID integer primary key autoincrement, "
					+ "taskName varchar(128), "
					+ "localFilePath varchar(255), "
					+ "uploadFolderId int64, "
					+ "md5 varchar(40), "
					+ "transferType int, lastState int, "
					+ "createTime integer, contextString text)");

			// The column order here must match CompletionDao's positional reads, from index 0
			// recID through index 7 serverFileId.
			db.execSQL("create table if not exists completionTable(recID integer primary key autoincrement, "
					+ "taskName varchar(128), "
					+ "transferType int, "
					+ "completeTime integer, "
					+ "localFilePath text, "
					+ "contextString text, "
					+ "contentLength int64, "
					+ "serverFileId int64)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// An upgrade discards all stored transfers and completions instead of migrating them.
			db.execSQL("drop table if exists transferTable");
			db.execSQL("drop table if exists completionTable");
			upgraded = true;
			onCreate(db);
		}
	}

	private SQLiteDatabase database;
	private TransferOpenHelper helper;
	private boolean upgraded = false;
	private String name;
	private int version;
	private int refCount;

	public TransferDatabase(String name) {
		// Defaults to schema version 3; opening an existing file with a higher version triggers
		// onUpgrade.
		this(name, 3);
	}

	public TransferDatabase() {
		this("transfer.db", 3);
	}

	public TransferDatabase(String name, int version) {
		this.name = name;
		this.version = version;
	}

	/**
	 * Opens the connection lazily on first use, then bumps both SQLite's own reference and
	 * refCount. For example, after two acquires and one release refCount is 1 and the connection
	 * stays open.
	 */
	public synchronized SQLiteDatabase acquireDatabase() {
		if (database == null) {
			database = helper.getWritableDatabase();
		}
		if (database != null) {
			database.acquireReference();
			refCount++;
		}
		Logger2.d("TransferDatabase",
				"acquireDatabase and mDBRefCount=" + refCount
						+ " with thread name="
						+ Thread.currentThread().getName());
		return database;
	}

	public synchronized void releaseDatabase() {
		if (refCount > 0) {
			if (database != null) {
				database.releaseReference();
			}
		}
		// Decrements only when refCount is positive, so an unmatched release is ignored. The last
		// release closes and clears the connection, so the next acquire reopens it.
		if (refCount > 0 && --refCount == 0) {
			database.close();
			database = null;
			Logger2.d("TransferDatabase",
					"releaseDatabase with thread name="
							+ Thread.currentThread().getName());
		}
	}

	public void init(Context context) {
		if (helper == null) {
			helper = new TransferOpenHelper(context, name, null, version);
		}
	}

	public boolean isUpgraded() {
		return upgraded;
	}
}
