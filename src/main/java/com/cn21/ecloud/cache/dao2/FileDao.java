/*
 * Reads and updates cached file rows in the file table of the catalog database, mapping each row
 * onto a File bean. The two list methods share the same column-to-field mapping and differ only in
 * filter and ordering. media_attr is stored as JSON and parsed with a TypeToken subclass. Every
 * method opens the database, performs one operation and closes it in finally. Exceptions are
 * swallowed, so callers get false, or an empty or partly filled list.
 */
package com.cn21.ecloud.cache.dao2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cn21.base.log.Logger;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.cache2.CatalogDbHelper;
import com.cn21.ecloud.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class FileDao implements com.cn21.ecloud.cache.dao.FileCacheDao {
	private CatalogDbHelper dbHelper; 
	
	public FileDao(Context context){
		dbHelper = new CatalogDbHelper(context);
	}
	
	/**
	 * 从缓存中删除相应file
	 */
	@Override
	public boolean delete(long id){
		boolean success = false;
		SQLiteDatabase db = null;
		try{
			db = dbHelper.getWritableDatabase();
			// The id is passed as a bound argument. The number of deleted rows is not checked, so
			// an id that is not cached still returns true.
			db.delete("file", "_id = ? ", new String[]{""+id});
			return true;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(db != null){
				db.close();
			}
		}
		// Reached only after an exception was caught, so false here means the delete did not run.
		return success;
	}
	
	/**
	 * 根据folderId，查询目录下的所有文件
	 * @param folderId，文件所在目录的id
	 */
	@Override
	public List<File> listFilesByFolder(long folderId) {
		List<File> fileList = new ArrayList<File>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = dbHelper.getWritableDatabase();
			// Sorted by show_order ascending. listFilesByType has no ORDER BY, so its rows come in
			// whatever order SQLite returns them.
			cursor = db.query("file", null, "folder_id=?", new String[]{folderId + ""}, null, null, "show_order asc");
			// Timing starts after the query call returns and stops after the last row is parsed.
			// The elapsed milliseconds are only logged.
			long time_start = System.currentTimeMillis();
			// An empty folder skips the loop and returns an empty list. If a row throws partway,
			// the rows already added are still returned.
			while(cursor.moveToNext()) {
				File f = new File();
				// getColumnIndex is looked up again for every field of every row.
				f._id = cursor.getLong(cursor.getColumnIndex("_id"));
				f._user_id = cursor.getString(cursor.getColumnIndex("user_id"));
				f._folder_id = cursor.getLong(cursor.getColumnIndex("folder_id"));
				f._name = cursor.getString(cursor.getColumnIndex("name"));
				f._size = cursor.getLong(cursor.getColumnIndex("size"));
				f._smallUrl = cursor.getString(cursor.getColumnIndex("icon_small"));
				f._mediumUrl = cursor.getString(cursor.getColumnIndex("icon_medium"));
				f._largeUrl = cursor.getString(cursor.getColumnIndex("icon_large"));
				f.sixHundredMax = cursor.getString(cursor.getColumnIndex("icon_xlarge"));
				f.path = cursor.getString(cursor.getColumnIndex("path"));
				f._type = cursor.getInt(cursor.getColumnIndex("media_type"));
				f._starLabel = cursor.getInt(cursor.getColumnIndex("star_label"));
				f._createDate = cursor.getString(cursor.getColumnIndex("create_date"));
				f._lastOpTime = cursor.getString(cursor.getColumnIndex("last_operation_time"));
				f._md5 = cursor.getString(cursor.getColumnIndex("md5"));
				f._rev = cursor.getString(cursor.getColumnIndex("rev"));
				List<File.MediaAttr> list = new ArrayList<File.MediaAttr>();
				// The TypeToken subclass supplies the List of MediaAttr element type to the JSON
				// parse, and the result is cast to ArrayList for the field.
				f._mediaAttr = (ArrayList<File.MediaAttr>) JsonUtils.fromJson(
						cursor.getString(cursor.getColumnIndex("media_attr")), new MediaAttrListTypeA(this));
				fileList.add(f);
			}
			long time_stop = System.currentTimeMillis();
			Logger.d("LOAD DATA","--------parse file info into list--------spend " + (time_stop - time_start) + "ms");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		
		return fileList;
	}

	/**
	 * 根据folderId，查询目录下指定媒体类型的文件
	 * @param folderId，文件所在目录的id
	 * @param mediaType 媒体类型
	 */
	@Override
	public List<File> listFilesByType(long folderId,int mediaType) {
		List<File> fileList = new ArrayList<File>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = dbHelper.getWritableDatabase();
			// Same mapping as listFilesByFolder, narrowed to one media_type within the folder.
			// Both values are bound as string arguments.
			cursor = db.query("file", null, "folder_id=? and media_type=?", new String[]{folderId + "",mediaType + ""}, null, null, null);
			long time_start = System.currentTimeMillis();
			while(cursor.moveToNext()) {
				File f = new File();
				f._id = cursor.getLong(cursor.getColumnIndex("_id"));
				f._user_id = cursor.getString(cursor.getColumnIndex("user_id"));
				f._folder_id = cursor.getLong(cursor.getColumnIndex("folder_id"));
				f._name = cursor.getString(cursor.getColumnIndex("name"));
				f._size = cursor.getLong(cursor.getColumnIndex("size"));
				f._smallUrl = cursor.getString(cursor.getColumnIndex("icon_small"));
				f._mediumUrl = cursor.getString(cursor.getColumnIndex("icon_medium"));
				f._largeUrl = cursor.getString(cursor.getColumnIndex("icon_large"));
				f.sixHundredMax = cursor.getString(cursor.getColumnIndex("icon_xlarge"));
				f.path = cursor.getString(cursor.getColumnIndex("path"));
				f._type = cursor.getInt(cursor.getColumnIndex("media_type"));
				f._starLabel = cursor.getInt(cursor.getColumnIndex("star_label"));
				f._createDate = cursor.getString(cursor.getColumnIndex("create_date"));
				f._lastOpTime = cursor.getString(cursor.getColumnIndex("last_operation_time"));
				f._md5 = cursor.getString(cursor.getColumnIndex("md5"));
				f._rev = cursor.getString(cursor.getColumnIndex("rev"));
				List<File.MediaAttr> list = new ArrayList<File.MediaAttr>();
				// Uses MediaAttrListTypeB where listFilesByFolder uses MediaAttrListTypeA. Both
				// describe the same List of MediaAttr type.
				f._mediaAttr = (ArrayList<File.MediaAttr>) JsonUtils.fromJson(
						cursor.getString(cursor.getColumnIndex("media_attr")), new MediaAttrListTypeB(this));
				fileList.add(f);
			}
			long time_stop = System.currentTimeMillis();
			Logger.d("LOAD DATA","--------parse file info into list--------spend " + (time_stop - time_start) + "ms");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}

		return fileList;
	}

	/**
	 * 更新文件的show_order字段
	 * @param showOrder 新的排序值
	 */
	@Override
	public boolean updateShowOrder(long fileId,int showOrder){
		boolean success = false;
		SQLiteDatabase db = null;
		try{
			db = dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("show_order", showOrder);
			// Only show_order changes. The affected-row count is ignored, so a fileId with no row
			// still leads to true.
			db.update("file",values,"_id = ?",
					new String[]{String.valueOf(fileId)});
			return true;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(db != null){
				db.close();
			}
		}
		return success;
	}
}
