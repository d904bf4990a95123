/*
 * Caches the folder tree in the "folder" and "file" tables through a CatalogDbHelper. saveFileList
 * writes one listing inside a single transaction, stamping every child with the given parent id.
 * delete removes a folder and, by walking parent_id links, every nested folder and file. getFolder
 * and listFolders read folder rows back. updateShowOrder sets the show_order value that
 * listFolders sorts on. Each public method opens and closes its own writable database, and
 * exceptions are printed and turned into a false, null or partial result.
 */
package com.cn21.ecloud.cache.dao2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.cache2.CatalogDbHelper;
import com.cn21.ecloud.cache.dao.FolderDao;
import com.cn21.ecloud.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class SqliteFolderDao implements FolderDao {
	
	/**
	 * Shared by every method; each call opens a handle from it and closes that handle in its
	 * finally block.
	 */
	private CatalogDbHelper cacheHelper;
	
	public SqliteFolderDao(Context context) {
		cacheHelper= new CatalogDbHelper(context);
	}

	@Override
	public boolean saveFolder(Folder folder) {
		boolean result = false;
		SQLiteDatabase db= null;
		try {
			db= cacheHelper.getWritableDatabase();
			insertFolder(folder, db);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(db != null) {
				db.close();
			}
		}
		return result;
	}

	@Override
	public boolean saveFileList(long parentId, FileList fileList) {
		boolean result = false;
		SQLiteDatabase db = null;
		if (null != fileList) {
			try {
				db = cacheHelper.getWritableDatabase();
				// One transaction covers all the inserts: an exception before
				// setTransactionSuccessful makes endTransaction roll back every row written in
				// this call.
				db.beginTransaction();
				if (fileList._folderList != null && fileList._folderList.size() > 0) {
					for(Folder folder: fileList._folderList) {
						// This changes the caller's Folder objects, replacing any parent id they
						// carried with parentId.
						folder._parentId = parentId;
						insertFolder(folder, db);  // 插入到本地数据库
					}
				}
				if (fileList._fileList != null && fileList._fileList.size() > 0) {
					for(File file: fileList._fileList) {
						// Likewise, each caller's File is reassigned to parentId before it is
						// written.
						file._folder_id = parentId;
						insertFile(file, db);  // 插入到本地数据库
					}
				}
				// Must run before endTransaction in the finally block, or the whole batch is
				// rolled back.
				db.setTransactionSuccessful();
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// db is non-null only if getWritableDatabase succeeded, and only then is there a
				// transaction to end.
				if (db != null) {
					db.endTransaction();
					db.close();
				}
			}
		}
		return result;
	}
	
	/**
	 * Writes a file row with the caller-supplied _id. media_attr is stored as JSON text for
	 * SqliteFileDao.readGroupFile to parse. show_order and top_lable are not set here.
	 */
	private void insertFile(File file, SQLiteDatabase db) {
		ContentValues values = new ContentValues();
		values.put("_id", file._id);
		values.put("user_id", file._user_id);
		values.put("folder_id", file._folder_id);
		values.put("name", file._name);
		values.put("size", file._size);
		values.put("icon_small", file._smallUrl);
		values.put("icon_medium", file._mediumUrl);
		values.put("icon_large", file._largeUrl);
		values.put("icon_xlarge", file.sixHundredMax);
		values.put("path", file.path);
		values.put("md5", file._md5);
		values.put("media_type", file._type);
		values.put("star_label", file._starLabel);
		values.put("rev", file._rev);
		values.put("create_date", file._createDate);
		values.put("last_operation_time", file._lastOpTime);
		values.put("media_attr", JsonUtils.toJson(file._mediaAttr));
		db.insert("file", null, values);
	}
	
	/**
	 * show_order is not written here; updateShowOrder sets it later and listFolders sorts by it.
	 */
	private void insertFolder(Folder folder, SQLiteDatabase db) {
		ContentValues values = new ContentValues();
		values.put("_id", folder._id);
		values.put("user_id", folder._user_id);
		values.put("group_space_id", folder._groupSpaceId);
		values.put("parent_id", folder._parentId);
		values.put("name", folder._name);
		values.put("file_count", folder._fileCount);
		values.put("rev", folder._rev);
		values.put("icon_small", folder._smallUrl);
		values.put("icon_medium", folder._mediumUrl);
		values.put("icon_large", folder._largeUrl);
		values.put("icon_xlarge", folder.xlargeUrl);
		values.put("create_date", folder._createDate);
		values.put("path", folder._path);
		values.put("star_label", folder._starLabel);
		values.put("last_operation_time", folder._lastOpTime);
		db.insert("folder", null, values);
	}

	@Override
	public boolean delete(long folderId) {
		boolean result= true;

		SQLiteDatabase db= null;
		try {
			db= cacheHelper.getWritableDatabase();
			db.beginTransaction();  // 启动事务

			// Only the folder's own row is removed here; its files and descendants are handled by
			// deleteFolderTree.
			db.delete("folder", "_id = ? ", new String[]{""+folderId});  // 删除当前目录
			deleteFolderTree(db, folderId);
			
			db.setTransactionSuccessful();  // 标志事务成功，在endTransaction之前如果不调用此方法，事务会回滚
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		} finally {
			if(db != null) {
				db.endTransaction();  // 事务结束
				db.close();
			}
		}
		
		return result;
	}
	
	// 递归删除子目录及当前目录下的文件
	private void deleteFolderTree(SQLiteDatabase db, long folderId) {
		db.delete("file", "folder_id = ?", new String[]{""+folderId});  // 删除当前文件夹中的文件
		Cursor c = db.query("folder", new String[]{"_id"}, "parent_id = ?", new String[]{""+folderId}, null, null, null);
		while (c.moveToNext()) {
			long fid = c.getLong(c.getColumnIndex("_id"));
			db.delete("folder", "_id = ? ", new String[]{""+fid});  // 删除子目录
			deleteFolderTree(db, fid);
		}
		c.close();
	}
	
	@Override
	public Folder getFolder(long folderId) {
		SQLiteDatabase db = null;
		Cursor c = null;
		Folder folder = null;
		try {
			db= cacheHelper.getWritableDatabase();
			c= db.query("folder", null, "_id=?", new String[]{""+folderId}, null, null, null);
			if(c.moveToNext()) {
				folder = new Folder();
				folder._id = folderId;
				folder._groupSpaceId = c.getLong(c.getColumnIndex("group_space_id"));
				folder._user_id = c.getString(c.getColumnIndex("user_id"));
				folder._parentId = c.getLong(c.getColumnIndex("parent_id"));
				folder._name = c.getString(c.getColumnIndex("name"));
				folder._rev = c.getString(c.getColumnIndex("rev"));
				folder._createDate = c.getString(c.getColumnIndex("create_date"));
				folder._lastOpTime = c.getString(c.getColumnIndex("last_operation_time"));
				folder._starLabel = c.getInt(c.getColumnIndex("star_label"));
				folder._fileCount = c.getInt(c.getColumnIndex("file_count"));
				folder._smallUrl = c.getString(c.getColumnIndex("icon_small"));
				folder._mediumUrl = c.getString(c.getColumnIndex("icon_medium"));
				folder._largeUrl = c.getString(c.getColumnIndex("icon_large"));
				folder.xlargeUrl = c.getString(c.getColumnIndex("icon_xlarge"));
				folder._path = c.getString(c.getColumnIndex("path"));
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
		return folder;
	}

	@Override
	public List<Folder> listFolders(long folderId) {
		SQLiteDatabase db = null;
		List<Folder> list = new ArrayList<Folder>();
		Cursor cursor = null;
		try {
			db = cacheHelper.getWritableDatabase();
			cursor = db.query("folder", null, "parent_id=?", new String[]{""+folderId}, null, null, "show_order asc");
			Folder folder = null;
			while (cursor.moveToNext()){
				folder = new Folder();
				folder._id = cursor.getLong(cursor.getColumnIndex("_id"));
				folder._groupSpaceId = cursor.getLong(cursor.getColumnIndex("group_space_id"));
				folder._user_id = cursor.getString(cursor.getColumnIndex("user_id"));
				// Every row matched parent_id = folderId, so the argument is used instead of
				// reading the column.
				folder._parentId = folderId;
				folder._name = cursor.getString(cursor.getColumnIndex("name"));
				folder._rev = cursor.getString(cursor.getColumnIndex("rev"));
				folder._createDate = cursor.getString(cursor.getColumnIndex("create_date"));
				folder._lastOpTime = cursor.getString(cursor.getColumnIndex("last_operation_time"));
				folder._starLabel = cursor.getInt(cursor.getColumnIndex("star_label"));
				folder._fileCount = cursor.getInt(cursor.getColumnIndex("file_count"));
				folder._smallUrl = cursor.getString(cursor.getColumnIndex("icon_small"));
				folder._mediumUrl = cursor.getString(cursor.getColumnIndex("icon_medium"));
				folder._largeUrl = cursor.getString(cursor.getColumnIndex("icon_large"));
				folder.xlargeUrl = cursor.getString(cursor.getColumnIndex("icon_xlarge"));
				folder._path = cursor.getString(cursor.getColumnIndex("path"));
				list.add(folder);
			}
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
	public boolean updateShowOrder(long folderId, int showOrder) {
		boolean result = true;
		SQLiteDatabase db = null;
		try {
			db = cacheHelper.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("show_order", showOrder);
			db.update("folder", values, "_id = ?", new String[]{String.valueOf(folderId)});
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
