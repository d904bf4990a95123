/*
 * Caches cloud file records in the SQLite table file, mapping each File bean to one row keyed by
 * _id and back again. saveFile acts as an upsert: it first calls getFileById, then either
 * updateFile or a plain insert. updateShowOrder is the separate path that sets a row's display
 * position, and listFilesByFolder sorts on that position. getFileById and the three list readers
 * share one column-to-field mapping, and media_attr is stored as JSON text that they parse back
 * through a TypeToken subclass. Every method opens the helper's database, closes it in finally,
 * and reports failure only through printStackTrace and its return value.
 */
package com.cn21.ecloud.cache.dao2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.cache2.MusicListCacheHelper;
import com.cn21.ecloud.cache.dao.FileCacheDao;
import com.cn21.ecloud.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class FileDao2 implements FileCacheDao {
    /**
     * Each DAO instance builds its own helper from the Context passed to the constructor and
     * reaches the database only through it.
     */
    private MusicListCacheHelper dbHelper;

    public FileDao2(Context context){
        dbHelper = new MusicListCacheHelper(context);
    }

    /**
     * Inserts a new row or overwrites the existing one with the same _id. The existence check runs
     * in getFileById, which opens and closes its own database before this method opens one, so the
     * check and the write are not one transaction. On the update path the result is whatever
     * updateFile returns.
     */
    public boolean saveFile(File file) {
        boolean isSuccess = true;
        SQLiteDatabase db = null;
        if(getFileById(file._id) != null) {
            isSuccess = updateFile(file);
        } else {
            try {
                db = dbHelper.getWritableDatabase();
                // Only a caught exception marks failure here, because the row id returned by
                // insert is not checked.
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
                // isHome is stored as 1 or -1, and the readers treat only values above zero as
                // true, so true comes back from 1 and false from -1.
                values.put("is_home", file.isHome ? 1 : -1);
                // The media attribute list is kept as one JSON string, which the readers parse
                // back with a TypeToken for List<File.MediaAttr>.
                values.put("media_attr", JsonUtils.toJson(file._mediaAttr));
                // show_order is not written here; updateShowOrder is its only writer.
                db.insert("file", null, values);
            } catch (Exception e) {
                isSuccess = false;
                e.printStackTrace();
            } finally {
                // db is still null if getWritableDatabase itself threw, hence the check; after the
                // close, the next call reopens the database through the helper.
                if (db != null) {
                    db.close();
                }
            }
        }
        return isSuccess;
    }

    /**
     * Removes the row whose _id matches. It returns true even when no row matched, since the
     * deleted-row count is ignored, and false only when an exception is caught.
     */
    @Override
    public boolean delete(long id) {
		boolean isSuccess = true;
		SQLiteDatabase db = null;
		try {
			db = this.dbHelper.getWritableDatabase();
			db.delete("file", "_id = ? ",
					new String[] { "" + id });
		} catch (Exception e) {
			isSuccess = false;
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return isSuccess;
	}

    /**
     * Rewrites every mapped column of the row whose _id equals file._id and leaves show_order as
     * it was. If no row has that id nothing changes, and the method still returns true.
     */
    public boolean updateFile(File file) {
        boolean isSuccess = true;
        SQLiteDatabase db = null;
        try {
            db = this.dbHelper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("_id", file._id);
            cv.put("user_id", file._user_id);
            cv.put("folder_id", file._folder_id);
            cv.put("name", file._name);
            cv.put("size", file._size);
            cv.put("icon_small", file._smallUrl);
            cv.put("icon_medium", file._mediumUrl);
            cv.put("icon_large", file._largeUrl);
            cv.put("icon_xlarge", file.sixHundredMax);
            cv.put("path", file.path);
            cv.put("md5", file._md5);
            cv.put("media_type", file._type);
            cv.put("star_label", file._starLabel);
            cv.put("rev", file._rev);
            cv.put("create_date", file._createDate);
            cv.put("last_operation_time", file._lastOpTime);
            cv.put("is_home", file.isHome ? 1 : -1);
            cv.put("media_attr", JsonUtils.toJson(file._mediaAttr));
            db.update("file", cv, " _id=?",
                    new String[] { String.valueOf(file._id) });
        } catch (Exception e) {
            isSuccess = false;
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return isSuccess;
    }

    /**
     * Returns the files cached for one folder, in ascending show_order as set through
     * updateShowOrder. An exception while reading is caught and the rows gathered so far are
     * returned, so a failure on the third row yields the first two. A folder with no rows gives an
     * empty list, never null.
     */
    @Override
    public List<File> listFilesByFolder(long folderId) {
        SQLiteDatabase db = null;
        List<File> files = new ArrayList<>();
        Cursor cursor = null;
        try {
            db = this.dbHelper.getWritableDatabase();
            cursor = db.query("file", null,
                    "folder_id=?",
                    new String[]{"" + folderId}, null, null, "show_order asc");
            File file = null;
            long start = System.currentTimeMillis();
            while (cursor.moveToNext()) {
                file = new File();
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
                file.isHome = cursor.getInt(cursor.getColumnIndex("is_home")) > 0 ? true : false;
                List<File.MediaAttr> mediaAttr = new ArrayList<>();
                // The cast needs fromJson to return an ArrayList; any other list type throws
                // ClassCastException, which is caught, and loading stops at this row.
                file._mediaAttr = (ArrayList<File.MediaAttr>) JsonUtils.fromJson(cursor.getString(cursor.getColumnIndex("media_attr")), new MediaAttrListTypeOne(this));
                files.add(file);
            }
            // The measured time covers only the loop that turns rows into File objects, not the
            // query call before it.
            Logger2.d("LOAD DATA", "--------parse file info into list--------spend " + (System.currentTimeMillis() - start) + "ms");
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // The cursor is closed before the database it reads from.
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return files;
    }

    /**
     * Looks up one file by _id and returns null when no row matches or when the query throws. Only
     * the first row of the cursor is read. Because file is created before its fields are filled,
     * an exception partway through the mapping returns a partly filled File rather than null, and
     * saveFile treats any non-null result as an existing row.
     */
    public File getFileById(long id) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        File file = null;
        try {
            db = this.dbHelper.getWritableDatabase();
            cursor = db.query("file", null,
                    "_id=?",
                    new String[]{"" + id}, null, null, null);
            if(cursor.moveToNext()){
                file = new File();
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
                file.isHome = cursor.getInt(cursor.getColumnIndex("is_home")) > 0 ? true : false;
                List<File.MediaAttr> mediaAttr = new ArrayList<>();
                file._mediaAttr = (ArrayList<File.MediaAttr>) JsonUtils.fromJson(cursor.getString(cursor.getColumnIndex("media_attr")), new MediaAttrListTypeTwo(this));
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
        return file;
    }

    /**
     * 按文件夹和媒体类型获取数据
     *
     * @param folderId
     * @param mediaType
     * @return
     */
    @Override
    public List<File> listFilesByType(long folderId, int mediaType) {
        // Filters on both folder and media_type. No ORDER BY is given, so unlike listFilesByFolder
        // the rows come in whatever order SQLite returns them. An exception leaves the rows read
        // so far in the returned list.
        List<File> files = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = this.dbHelper.getWritableDatabase();
            cursor = db.query("file", null,
                    "folder_id=? and media_type=?",
                    new String[]{"" + folderId, "" + mediaType}, null, null, null);
            File file = null;
            long start = System.currentTimeMillis();
            while (cursor.moveToNext()) {
                file = new File();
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
                file.isHome = cursor.getInt(cursor.getColumnIndex("is_home")) > 0 ? true : false;
                List<File.MediaAttr> mediaAttr = new ArrayList<>();
                file._mediaAttr = (ArrayList<File.MediaAttr>) JsonUtils.fromJson(cursor.getString(cursor.getColumnIndex("media_attr")), new MediaAttrListTypeThree(this));
                files.add(file);
            }
            Logger2.d("LOAD DATA", "--------parse file info into list--------spend " + (System.currentTimeMillis() - start) + "ms");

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
        return files;
    }

    /**
     * Writes only the show_order column of one row, which is the value listFilesByFolder sorts on.
     * It returns true even if no row has fileId, because the updated-row count is ignored. For
     * example, setting orders 0, 1 and 2 on ids 7, 3 and 9 in one folder makes listFilesByFolder
     * return them as 7, 3, 9.
     */
    @Override
    public boolean updateShowOrder(long fileId, int showOrder) {
        boolean isSuccess = true;
        SQLiteDatabase db = null;
        try {
            db = this.dbHelper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("show_order", showOrder);
            db.update("file", cv, "_id = ?", new String[]{String.valueOf(fileId)});
        } catch (Exception e) {
            isSuccess = false;
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return isSuccess;
    }

    /**
     * Returns every cached row regardless of folder or type, in unspecified order. As with the
     * other readers, an exception returns the rows read up to that point.
     */
    public List<File> getAllFiles() {
        SQLiteDatabase db = null;
        List<File> files = new ArrayList<>();
        Cursor cursor = null;
        try {
            db = this.dbHelper.getWritableDatabase();
            cursor = db.query("file", null,
                    null, null, null, null, null);
            File file = null;
            long start = System.currentTimeMillis();
            while (cursor.moveToNext()) {
                file = new File();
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
                file.isHome = cursor.getInt(cursor.getColumnIndex("is_home")) > 0 ? true : false;
                List<File.MediaAttr> mediaAttr = new ArrayList<>();
                file._mediaAttr = (ArrayList<File.MediaAttr>) JsonUtils.fromJson(cursor.getString(cursor.getColumnIndex("media_attr")), new MediaAttrListTypeFour(this));
                files.add(file);
            }
            Logger2.d("LOAD DATA", "--------parse file info into list--------spend " + (System.currentTimeMillis() - start) + "ms");
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return files;
    }

    /**
     * Empties the file table but keeps its schema. Errors are only printed, since the method
     * returns nothing.
     */
    public void clear(){
        SQLiteDatabase db = null;
        try {
            db = this.dbHelper.getWritableDatabase();
            // execSQL runs the statement directly and, unlike db.delete, reports no count of
            // removed rows.
            db.execSQL("delete from file");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }
}
