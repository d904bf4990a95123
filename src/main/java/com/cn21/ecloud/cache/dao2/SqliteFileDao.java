/*
 * Reads and updates rows of the "file" table through a GroupFileDbHelper, turning each row into a
 * GroupFile. Every public method opens a writable database, runs one statement or query, and
 * closes the cursor and database in a finally block. Failures are caught and printed: the list
 * methods then return whatever rows were read so far, and the boolean methods return false. Both
 * list methods build their objects with readGroupFile, which also decodes the JSON media_attr
 * column.
 */
package com.cn21.ecloud.cache.dao2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.GroupFile;
import com.cn21.ecloud.cache2.GroupFileDbHelper;
import com.cn21.ecloud.cache.dao.FileCacheDao;
import com.cn21.ecloud.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class SqliteFileDao  implements FileCacheDao {
	private final int TRUE= 1;
	private final int FALSE= 0;
	
	/**
	 * Shared by every method; each call gets its own database handle from it and closes that
	 * handle before returning.
	 */
	private GroupFileDbHelper cacheHelper;
	
	
	public SqliteFileDao(Context context) {
		cacheHelper= new GroupFileDbHelper(context);
	}

	/**
	 * Returns true when no exception occurs, including when no row has that _id; false only if
	 * opening the database or the delete throws.
	 */
	@Override
	public boolean delete(long fileId) {
		boolean result= true;

		SQLiteDatabase db= null;
		try {
			db= cacheHelper.getWritableDatabase();
			db.delete("file", "_id = ? ", new String[]{""+fileId});
		} catch (Exception e) {
			e.printStackTrace();
			result= false;
		} finally {
			if(db!= null) {
				db.close();
			}
		}
		
		return result;
	}

	@Override
	public List<File> listFilesByFolder(long folderId) {
		SQLiteDatabase db = null;
		List<File> list = new ArrayList<File>();
		Cursor cursor = null;
		try {
			db = cacheHelper.getWritableDatabase();
			// Null for the column list selects every column, which readGroupFile needs. Rows come
			// back by show_order ascending, the value written by updateShowOrder.
			cursor = db.query("file", null, "folder_id=?", new String[]{""+folderId} , null, null, "show_order asc");
			long startTime = System.currentTimeMillis();
			while (cursor.moveToNext()) {
				list.add(readGroupFile(cursor));
			}
			Logger2.d("LOAD DATA", "--------parse file info into list--------spend " + (System.currentTimeMillis() - startTime) + "ms");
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
		return list;
	}



	/**
	 * Maps the cursor's current row onto a new GroupFile by column name, so it works with any
	 * query that selects all columns of "file". The caller moves the cursor; this method only
	 * reads from it.
	 */
	private GroupFile readGroupFile(Cursor cursor) {
		GroupFile file = new GroupFile();
		file._id = cursor.getLong(cursor.getColumnIndex("_id"));
		file._user_id = cursor.getString(cursor.getColumnIndex("user_id"));
		file._folder_id = cursor.getLong(cursor.getColumnIndex("folder_id"));
		file._name = cursor.getString(cursor.getColumnIndex("name"));
		file._size = cursor.getLong(cursor.getColumnIndex("size"));
		file._smallUrl = cursor.getString(cursor.getColumnIndex("icon_small"));
		file._mediumUrl = cursor.getString(cursor.getColumnIndex("icon_medium"));
		file._largeUrl = cursor.getString(cursor.getColumnIndex("icon_large"));
		file.sixHundredMax = cursor.getString(cursor.getColumnIndex("icon_xlarge"));
		file.path = cursor.getString(cursor.getColumnIndex("path"));
		file._type = cursor.getInt(cursor.getColumnIndex("media_type"));
		file._starLabel = cursor.getInt(cursor.getColumnIndex("star_label"));
		file._createDate = cursor.getString(cursor.getColumnIndex("create_date"));
		file._lastOpTime = cursor.getString(cursor.getColumnIndex("last_operation_time"));
		file._md5 = cursor.getString(cursor.getColumnIndex("md5"));
		file._rev = cursor.getString(cursor.getColumnIndex("rev"));

		ArrayList<File.MediaAttr> mediaAttrList = new ArrayList<File.MediaAttr>();

		// The media_attr column holds JSON text, as written by SqliteFolderDao.insertFile through
		// JsonUtils.toJson. The token keeps the MediaAttr element type, which a plain List class
		// would lose to erasure.
		file._mediaAttr = (ArrayList<File.MediaAttr>) JsonUtils.fromJson(cursor.getString(cursor.getColumnIndex("media_attr")), new MediaAttrListToken(this));
		file.topLable = cursor.getInt(cursor.getColumnIndex("top_lable"));
		// Creator is an inner class of GroupFile, so it has to be created through a GroupFile
		// instance.
		GroupFile.Creator creator = file.new Creator();
		creator.icon = cursor.getString(cursor.getColumnIndex("creator_icon_url"));
		creator.userAccount = cursor.getString(cursor.getColumnIndex("creator_user_name"));
		creator.nickname = cursor.getString(cursor.getColumnIndex("creator_nick_name"));
		file.creator = creator;
		return file;
	}


	@Override
	public List<File> listFilesByType(long folderId, int mediaType) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		List<File> list = new ArrayList<File>();
		try {
			db = cacheHelper.getWritableDatabase();
			// Both arguments are bound as strings. For example, folder 42 and media type 1 become
			// "42" and "1".
			cursor = db.query("file", null, "folder_id=? and media_type=?", new String[]{""+folderId, ""+mediaType}, null, null, null);
			long startTime = System.currentTimeMillis();
			while (cursor.moveToNext()) {
				list.add(readGroupFile(cursor));
			}
			Logger2.d("LOAD DATA", "--------parse file info into list--------spend " + (System.currentTimeMillis() - startTime) + "ms");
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
		return list;
	}

	@Override
	public boolean updateShowOrder(long fileId, int showOrder) {
		boolean result = true;
		SQLiteDatabase db = null;
		try {
			db = cacheHelper.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("show_order", showOrder);
			db.update("file", values, "_id = ?", new String[]{String.valueOf(fileId)});
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		} finally {
			if(db != null) {
				db.close();
			}
		}
		return result;
	}
}
