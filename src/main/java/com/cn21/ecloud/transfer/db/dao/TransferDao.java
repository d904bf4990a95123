/*
 * Data access for pending transfers in transferTable. It inserts a task, patches its columns by
 * recID, deletes one or many rows, and reads rows back as TransferRecord objects through
 * TransferCursor. Every method acquires the shared TransferDatabase reference and releases it in a
 * finally block, so each call is its own acquire/release pair. updateContextString and
 * updateLastState both go through update, which TransferTaskHandle also calls directly.
 */
package com.cn21.ecloud.transfer.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cn21.ecloud.transfer.db.TransferDatabase;
import com.cn21.ecloud.transfer.db.TransferRecord;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class TransferDao {

	protected TransferDatabase dbHelper;

	public TransferDao(TransferDatabase dbHelper) {
		this.dbHelper = dbHelper;
	}

	public TransferRecord insertTransfer(String taskName, int transferType,
			int lastState, String contextString, String md5,
			String localFilePath, long uploadFolderId) {
		ContentValues contentValues = new ContentValues();
		TransferRecord record = null;
		// createTime is set from the clock here, and queryAll sorts by it newest first.
		long time = new Date().getTime();
		contentValues.put("taskName", taskName);
		contentValues.put("transferType", transferType);
		contentValues.put("lastState", lastState);
		contentValues.put("createTime", time);
		contentValues.put("contextString", contextString);
		contentValues.put("md5", md5);
		contentValues.put("localFilePath", localFilePath);
		contentValues.put("uploadFolderId", uploadFolderId);
		SQLiteDatabase db = dbHelper.acquireDatabase();
		try {
			long ret = db.insert("transferTable", null, contentValues);
			// A -1 result from insert leaves record null. The returned record holds only id,
			// context string, time, state, name and type; md5, path and folder id keep their field
			// defaults.
			if (ret >= 0) {
				record = new TransferRecord();
				record.recordId = ret;
				record.contextString = contextString;
				record.createTime = time;
				record.lastState = lastState;
				record.taskName = taskName;
				record.transferType = transferType;
			}
			return record;
		} finally {
			dbHelper.releaseDatabase();
		}
	}

	public boolean updateContextString(long recordId, String contextString) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("contextString", contextString);
		// True only if a row with this id was changed; a missing id gives false.
		return update(recordId, contentValues) > 0;
	}

	public boolean updateLastState(long recordId, int lastState) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("lastState", lastState);
		return update(recordId, contentValues) > 0;
	}

	public boolean deleteById(long recordId) {
		SQLiteDatabase db = dbHelper.acquireDatabase();

		try {
			int rows = db.delete("transferTable", "recID=?",
					new String[] { String.valueOf(recordId) });
			return rows > 0;
		} finally {
			dbHelper.releaseDatabase();
		}
	}

	public int deleteByIds(List<Long> recordIds) {
		int delRows = 0;
		SQLiteDatabase db = dbHelper.acquireDatabase();
		try {
			// One transaction covers the whole list. An exception before setTransactionSuccessful
			// rolls back every delete, and the sum counts only rows that existed.
			db.beginTransaction();
			for (Long recId : recordIds) {
				int ret = db.delete("transferTable", "recID=?", new String[] { String
						.valueOf(recId) });
				delRows += ret;
			}
			db.setTransactionSuccessful();
			return delRows;
		} finally {
			db.endTransaction();
			dbHelper.releaseDatabase();
		}
	}

	public TransferCursor queryAll() {
		SQLiteDatabase db = dbHelper.acquireDatabase();
		try {
			Cursor query = db.query("transferTable", new String[] { "*" }, null, null,
					null, null, "createTime desc");
			if (query != null) {
				return new TransferCursor(query);
			}
			return null;
		} finally {
			dbHelper.releaseDatabase();
		}
	}

	public TransferRecord findById(long recordId) {
		SQLiteDatabase db = dbHelper.acquireDatabase();
		TransferRecord record = null;
		try {
			Cursor cursor = db.query("transferTable", new String[] { "*" }, "recID=?",
					new String[] { String.valueOf(recordId) }, null, null, null);
			if (cursor != null) {
				TransferCursor recordCursor = new TransferCursor(cursor);
				// recID is the primary key, so at most one row matches; the result is null when
				// none does.
				record = recordCursor.hasNext() ? recordCursor.readCurrent() : null;
				recordCursor.close();
			}
			return record;
		} finally {
			dbHelper.releaseDatabase();
		}
	}

	public int update(long recordId, ContentValues cv) {
		SQLiteDatabase db = dbHelper.acquireDatabase();
		try {
			return db.update("transferTable", cv, "recID=?",
					new String[] { String.valueOf(recordId) });
		} finally {
			dbHelper.releaseDatabase();
		}
	}

	/**
	 * Iterator over transferTable rows. The constructor positions on the first row so that
	 * readCurrent can read immediately.
	 */
	public class TransferCursor implements Iterator {
		private Cursor mCursor;

		@Override
		public Object next() {
			return readCurrent();
		}

		TransferCursor(Cursor cursor) {
			this.mCursor = cursor;
			this.mCursor.moveToFirst();
		}

		@Override
		public boolean hasNext() {
			return !(mCursor.isClosed() || mCursor.isAfterLast());
		}

		public TransferRecord readCurrent() {
			if (mCursor.isClosed() || mCursor.isAfterLast()) {
				return null;
			}
			TransferRecord record = new TransferRecord();
			// Columns are looked up by name, so these reads do not depend on the column order in
			// the create statement.
			record.recordId = mCursor.getLong(mCursor.getColumnIndex("recID"));
			record.taskName = mCursor.getString(mCursor.getColumnIndex("taskName"));
			record.transferType = mCursor.getInt(mCursor.getColumnIndex("transferType"));
			record.lastState = mCursor.getInt(mCursor.getColumnIndex("lastState"));
			record.createTime = mCursor.getLong(mCursor.getColumnIndex("createTime"));
			record.contextString = mCursor.getString(mCursor.getColumnIndex("contextString"));
			record.md5 = mCursor.getString(mCursor.getColumnIndex("md5"));
			record.localFilePath = mCursor.getString(mCursor.getColumnIndex("localFilePath"));
			record.uploadFolderId = mCursor.getLong(mCursor.getColumnIndex("uploadFolderId"));
			// Advancing after each read lets hasNext report false once the last row has been
			// consumed.
			mCursor.moveToNext();
			return record;
		}

		@Override
		public void remove() {
			// Rows cannot be removed through the iterator; deleteById and deleteByIds do that.
			throw new UnsupportedOperationException();
		}

		public void close() {
			mCursor.close();
		}
	}
}
