/*
 * Keeps refresh records per folder in the filelisthistory table: revision, group space, and last
 * operation and refresh times. saveHistory inserts a row, updateHistory rewrites rows by folder
 * id, and getHistory reads the first matching row back. Each call opens and closes the catalog
 * database, and errors show up as false or null.
 */
package com.cn21.ecloud.cache.dao2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cn21.ecloud.bean.FileListHistory;
import com.cn21.ecloud.cache2.CatalogDbHelper;

public class FileListHistoryDaoImpl implements com.cn21.ecloud.cache.dao.FileListHistoryDao {
	private CatalogDbHelper dbHelper;
	public FileListHistoryDaoImpl(Context context){
		dbHelper = new CatalogDbHelper(context);
	}
	
	/**
	 * 存储文件列表记录
	 */
	@Override
	public boolean saveHistory(FileListHistory history){
		boolean success = false;
		SQLiteDatabase db = null;
		
		try{
			db = dbHelper.getWritableDatabase();
			ContentValues params = new ContentValues();
			params.put("folder_id", history.folderId);
			params.put("group_space_id", history.groupSpaceId);
			params.put("rev", history.rev);
			params.put("last_operation_time", history.lastOpTime);
			params.put("last_refresh_time", history.lastRefreshTime);
			// The if guards only the success assignment below, so an insert result of -1 leaves
			// success false.
			if(db.insert("filelisthistory", null, params) != -1)
			
			success = true;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(db != null){
				db.close();
			}
		}
		return success;
	}
	
	/**
	 * 更新文件列表记录
	 */
	@Override
	public boolean updateHistory(FileListHistory history){
		boolean success = false;
		
		SQLiteDatabase db = null;
		
		try{
			db = dbHelper.getWritableDatabase();
			
			ContentValues params = new ContentValues();
			// group_space_id is always written. rev and the two times are written only when
			// non-null, so a null field keeps its stored value.
			params.put("group_space_id", history.groupSpaceId);
			if(history.rev != null)
				params.put("rev", history.rev);
			if(history.lastOpTime != null)
				params.put("last_operation_time", history.lastOpTime);
			if(history.lastRefreshTime != null)
				params.put("last_refresh_time", history.lastRefreshTime);
			
			String where = "folder_id=?";
			// Every row with this folder_id is updated. When none exists, nothing changes and the
			// method still returns true.
			db.update("filelisthistory", params, where, new String[]{String.valueOf(history.folderId)});
			
			success = true;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(db != null){
				db.close();
			}
		}
		return success;
	}
	
	/**
	 * 获取文件记录
	 */
	@Override
	public FileListHistory getHistory(long folderId){
		// Stays null when no row matches or the query throws, so callers must handle null.
		FileListHistory history = null;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		
		try{
			db = dbHelper.getWritableDatabase();
			
			cursor = db.query("filelisthistory", null, "folder_id=?",
					new String[]{folderId+""}, null, null, null);
			
			// Only the first row the query returns is read, and any other rows for the same folder
			// are ignored.
			if(cursor.moveToNext()){
				history = new FileListHistory();
				
				history.id = cursor.getInt(cursor.getColumnIndex("_id"));
				history.folderId= cursor.getLong(cursor.getColumnIndex("folder_id"));
				history.groupSpaceId = cursor.getLong(cursor.getColumnIndex("group_space_id"));
				history.rev = cursor.getString(cursor.getColumnIndex("rev"));
				history.lastOpTime = cursor.getString(cursor.getColumnIndex("last_operation_time"));
				history.lastRefreshTime = cursor.getString(cursor.getColumnIndex("last_refresh_time"));
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor != null)
				cursor.close();
			if(db != null)
				db.close();
		}
		return history;
	}
}
