/*
 * Persists one history record per folder in the "filelisthistory" table: a revision, a last
 * operation time and a last refresh time, along with the group space id. saveHistory inserts,
 * updateHistory overwrites matching rows by folder_id, and getHistory reads one back. Each method
 * opens its own writable database and closes it in a finally block, and exceptions are printed
 * rather than thrown.
 */
package com.cn21.ecloud.cache.dao2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cn21.ecloud.bean.FileListHistory;
import com.cn21.ecloud.cache2.GroupFileDbHelper;
import com.cn21.ecloud.cache.dao.FileListHistoryDao;

public class SqliteFileListHistoryDao implements FileListHistoryDao {
	
	/**
	 * Each method gets a fresh database handle from this helper and closes it before returning.
	 */
	private GroupFileDbHelper cacheHelper;
	
	public SqliteFileListHistoryDao(Context context) {
		cacheHelper= new GroupFileDbHelper(context);
	}

	/**
	 * Always inserts a new row, even if one already exists for this folder. True only when the
	 * row was stored.
	 */
	@Override
	public boolean saveHistory(FileListHistory fileFistHistory) {
		
		// Starts false, so an exception before or during the insert yields false.
		boolean isSucess= false;
		SQLiteDatabase db = null;
		try {
			db= cacheHelper.getWritableDatabase();
			ContentValues values= new ContentValues();
			values.put("folder_id", fileFistHistory.folderId);
			values.put("group_space_id", fileFistHistory.groupSpaceId);
			values.put("rev", fileFistHistory.rev);
			values.put("last_operation_time", fileFistHistory.lastOpTime);
			values.put("last_refresh_time", fileFistHistory.lastRefreshTime);
			// SQLiteDatabase.insert reports failure by returning -1 instead of throwing, so -1 is
			// mapped to false here.
			isSucess= db.insert("filelisthistory", null, values) != -1;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(db!= null) {
				db.close();
			}
		}
		
		return isSucess;
	}

	@Override
	public boolean updateHistory(FileListHistory fileFistHistory) {
		boolean isSucess= true;
		SQLiteDatabase db = null;
		try {
			db= cacheHelper.getWritableDatabase();
			
			ContentValues values= new ContentValues();
			values.put("group_space_id", fileFistHistory.groupSpaceId);
			if(fileFistHistory.rev != null) {
				values.put("rev", fileFistHistory.rev);
			}
			if(fileFistHistory.lastOpTime != null) {
				values.put("last_operation_time", fileFistHistory.lastOpTime);
			}
			if(fileFistHistory.lastRefreshTime != null) {
				values.put("last_refresh_time", fileFistHistory.lastRefreshTime);
			}
			
			db.update("filelisthistory", values, "folder_id=?", new String[]{String.valueOf(fileFistHistory.folderId)});	
			
		} catch (Exception e) {
			isSucess= false;
			e.printStackTrace();
		} finally {
			if(db != null) {
				db.close();
			}
		}
		return isSucess;
	}

	@Override
	public FileListHistory getHistory(long folderId) {
		SQLiteDatabase db = null;
		Cursor c = null;
		FileListHistory filelisthistory = null;
		try {
			db= cacheHelper.getWritableDatabase();
			c= db.query("filelisthistory", null, "folder_id=?", new String[]{""+folderId}, null, null, null);
			if(c.moveToNext()) {
				filelisthistory = new FileListHistory();
				filelisthistory.id = c.getInt(c.getColumnIndex("_id"));
				filelisthistory.folderId = c.getLong(c.getColumnIndex("folder_id"));
				filelisthistory.groupSpaceId = c.getLong(c.getColumnIndex("group_space_id"));
				filelisthistory.rev = c.getString(c.getColumnIndex("rev"));
				filelisthistory.lastOpTime = c.getString(c.getColumnIndex("last_operation_time"));
				filelisthistory.lastRefreshTime = c.getString(c.getColumnIndex("last_refresh_time"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(c != null) {
				c.close();
			}
			if(db != null) {
				db.close();
			}
		}
		return filelisthistory;
	}

}
