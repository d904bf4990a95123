/*
 * Caches a group space's dynamic list in three SQLite tables reached through
 * GroupSpaceCacheHelper: one dynamic_list_v2 row per group space, its dynamic_v2 entries keyed by
 * list_id, and each entry's dynamic_content_v2 file rows keyed by dynamic_id. saveDynamicList
 * writes the three levels top-down inside one transaction. getDynamicList reads them back in the
 * same nesting, ordered by insert_time. removeDynamicList deletes them bottom-up, again in one
 * transaction. Every public method opens its own database from the helper and closes it before
 * returning, while the private helpers work on the database handed to them and never close it.
 */
package com.cn21.ecloud.cache.dao2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cn21.ecloud.analysis.bean.DynamicV2;
import com.cn21.ecloud.analysis.bean.FileDynamicV2;
import com.cn21.ecloud.analysis.bean.GroupSpaceDynamicListV2;
import com.cn21.ecloud.cache2.GroupSpaceCacheHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Failures never reach callers as exceptions: each public method prints the stack trace and
 * signals the failure through its return value, false or null.
 */
public class DynamicDao implements com.cn21.ecloud.cache.dao.GroupSpaceDynamicListDao {
    
    /**
     * Hands out the database for each call; every method closes the handle it obtained, so no
     * connection stays open between calls.
     */
    private GroupSpaceCacheHelper dbHelper;
    
    public DynamicDao(Context context) {
        dbHelper = new GroupSpaceCacheHelper(context);
    }
    
    /**
     * Stores groupName in the last_refresh_time column of the dynamic_list_v2 row whose _id equals
     * id. The result is true whenever update did not throw, including when no row matched, for
     * example an id that was never saved.
     */
    @Override
    public boolean updateDynamicListName(long id, String groupName) {
        boolean updateResult = false;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("last_refresh_time", groupName);
            db.update("dynamic_list_v2", 
                    cv, 
                    "_id = ?", 
                    new String[]{id + ""});
            updateResult = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(db != null) {
                db.close();
            }
        }
        return updateResult;
    }
    
    /**
     * Returns null both when no dynamic_list_v2 row has _id groupId and when any step throws, so a
     * cache miss and a read error look the same to callers. On a hit, groupSpaceId and amount come
     * from the list row and the entries are attached by readDynamics.
     */
    @Override
    public GroupSpaceDynamicListV2 getDynamicList(long groupId) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        Cursor dynamicCursor = null;
        GroupSpaceDynamicListV2 spaceDynamicList = null;
        try {
            db = dbHelper.getWritableDatabase();
            cursor = db.query("dynamic_list_v2", 
                    null, 
                    "_id = ?", 
                    new String[]{groupId + ""}, 
                    null, 
                    null, 
                    null);

            if (cursor.moveToFirst()) {
                spaceDynamicList = new GroupSpaceDynamicListV2();
                spaceDynamicList.groupSpaceId = cursor.getLong(cursor.getColumnIndex("_id"));
                spaceDynamicList.amount = cursor.getLong(cursor.getColumnIndex("amount"));
                
                // Entries are ordered by insert_time ascending, a column this class never writes
                // itself.
                dynamicCursor = db.query("dynamic_v2",
                        null,
                        "list_id = ?",
                        new String[]{spaceDynamicList.groupSpaceId + ""},
                        null,
                        null,
                        "insert_time asc");
                // readDynamics needs the still-open db because it runs one further query per entry
                // for that entry's file rows; the finally block closes both cursors and only then
                // the database.
                spaceDynamicList.dynamicList = readDynamics(dynamicCursor, db);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor != null) {
                cursor.close();
            }
            if (dynamicCursor != null) {
                dynamicCursor.close();
            }
            if(db != null) {
                db.close();
            }
        }
        return spaceDynamicList;
    }
    
    /**
     * Deletes children before parents: the file rows of each entry, then the entries, then the
     * list row. All three steps share one transaction, so if any delete throws, endTransaction
     * rolls back and the cache keeps the whole list. Removing a groupId that was never cached
     * still returns true.
     */
    @Override
    public boolean removeDynamicList(long groupId) {
        boolean deleteResult = false;
        
        SQLiteDatabase db = null;
        Cursor dynamicCursor = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            dynamicCursor = db.query("dynamic_v2",
                    null,
                    "list_id = ?",
                    new String[]{groupId + ""},
                    null,
                    null,
                    null);
            // The cursor is walked while rows are deleted from a different table, so the deletes
            // do not change the rows it returns. Each entry's _id is matched against
            // dynamic_content_v2.dynamic_id, the same link readFileDynamics follows.
            while(dynamicCursor != null && dynamicCursor.moveToNext()) {
                int dynamicId = dynamicCursor.getInt(dynamicCursor.getColumnIndex("_id"));
                db.delete("dynamic_content_v2", 
                        "dynamic_id = ?",
                        new String[]{dynamicId + ""});
            }
            
            db.delete("dynamic_v2",
                    "list_id = ?",
                    new String[]{groupId + ""});
            
            db.delete("dynamic_list_v2", 
                    "_id = ? ", 
                    new String[]{String.valueOf(groupId)});
            db.setTransactionSuccessful();
            deleteResult = true;
        } catch(Exception e) {
            deleteResult = false;
            e.printStackTrace();
        } finally {
            if (dynamicCursor != null) {
                dynamicCursor.close();
            }
            if(db != null) {
                // endTransaction has to run before close; it commits only if
                // setTransactionSuccessful was reached, otherwise it rolls back every delete
                // above.
                db.endTransaction();
                db.close();
            }
        }
        return deleteResult;
    }
    
    /**
     * A null list returns false without opening the database. The list row, its entries and their
     * file rows are written in one transaction, committed only if nothing throws.
     */
    @Override
    public boolean saveDynamicList(GroupSpaceDynamicListV2 spaceDynamicList) {
        boolean saveResult = false;
        SQLiteDatabase db = null;
        if (spaceDynamicList == null) {
            return saveResult;
        }
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            
            ContentValues values = new ContentValues();
            values.put("_id", spaceDynamicList.groupSpaceId);
            values.put("amount", spaceDynamicList.amount);
            // insert reports a row it could not add, such as one with an _id already present, by
            // returning -1 instead of throwing; the result is not checked, so the entries are
            // still written and the transaction commits.
            db.insert("dynamic_list_v2", null, values);
            
            insertDynamics(spaceDynamicList.groupSpaceId,
                    spaceDynamicList.dynamicList,
                    db);
            db.setTransactionSuccessful();
            saveResult = true;
        } catch (Exception e) {
            saveResult = false;
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return saveResult;
    }
    
    /**
     * Writes one dynamic_v2 row per entry, all under listId, inside the caller's transaction. The
     * user columns are set only when the entry has a user. A null dynamicList writes nothing.
     */
    private void insertDynamics(long listId, List<DynamicV2> dynamicList, SQLiteDatabase db) {
        if (dynamicList != null) {
            for (DynamicV2 dynamic : dynamicList) {
                ContentValues values = new ContentValues();
                values.put("list_id", listId);
                values.put("dynamic_id", dynamic.dynamicId);
                values.put("dynamic_type", dynamic.dynamicType);
                values.put("last_operation_time", dynamic.lastOpTime);
                values.put("amout", dynamic.amount);
                
                if (dynamic.user != null) {
                    values.put("user_id", dynamic.user.userId);
                    values.put("user_account", dynamic.user.userAccount);
                    values.put("user_headportrail_url", dynamic.user.headPortraitUrl);
                    values.put("user_nickname", dynamic.user.nickname);
                    values.put("user_username", dynamic.user.userName);
                }
                // The row ID returned by insert becomes the dynamic_id of this entry's file rows.
                // When it is -1 the insert failed, and the entry's files are skipped because there
                // is no row to attach them to.
                long DynamicId = db.insert("dynamic_v2", null, values);
                if (DynamicId != -1) {
                    insertFileDynamics(DynamicId, dynamic.filedynamicList, db);
                }
            }
        }
    }

    /**
     * Adds one dynamic_content_v2 row per file, each linked to DynamicId. A null fileDynamicList
     * writes nothing, and insert results are not checked.
     */
    private void insertFileDynamics(long DynamicId, List<FileDynamicV2> fileDynamicList, SQLiteDatabase db) {
        
        if (fileDynamicList != null) {
            for (FileDynamicV2 fileDynamic : fileDynamicList) {
                
                ContentValues values = new ContentValues();
                values.put("dynamic_id",DynamicId);
                values.put("file_id",fileDynamic.fileId);
                values.put("file_name", fileDynamic.fileName);
                values.put("parent_folder_id", fileDynamic.parentFolderId);
                values.put("parent_name", fileDynamic.parentName);
                values.put("group_file_path", fileDynamic.groupFilePath);
                values.put("last_operation_time", fileDynamic.lastOpTime);
                values.put("media_type", fileDynamic.mediaType);
                values.put("small_url", fileDynamic.smallUrl);
                values.put("large_url", fileDynamic.largeUrl);
                values.put("is_delete", fileDynamic.isDelete);
                values.put("down_load_url", fileDynamic.downLoadUrl);

                db.insert("dynamic_content_v2", null, values);
            }
        }
    }
    
    /**
     * Builds one DynamicV2 per remaining cursor row. It returns an empty list when there are no
     * rows, but null for a null cursor. A User object is always attached, even to entries saved
     * without one.
     */
    private List<DynamicV2> readDynamics(Cursor cursor, SQLiteDatabase db) {
        
        List<DynamicV2> dynamicList = new ArrayList<DynamicV2>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                DynamicV2 dynamic = new DynamicV2();
                dynamic.dynamicId = cursor.getLong(cursor.getColumnIndex("dynamic_id"));
                dynamic.dynamicType = cursor.getInt(cursor.getColumnIndex("dynamic_type"));
                dynamic.lastOpTime = cursor.getString(cursor.getColumnIndex("last_operation_time"));
                dynamic.amount = cursor.getLong(cursor.getColumnIndex("amout"));
                dynamic.user = new DynamicV2.User();
                dynamic.user.userId = cursor.getLong(cursor.getColumnIndex("user_id"));
                dynamic.user.userAccount = cursor.getString(cursor.getColumnIndex("user_account"));
                dynamic.user.nickname = cursor.getString(cursor.getColumnIndex("user_nickname"));
                dynamic.user.userName  = cursor.getString(cursor.getColumnIndex("user_username"));
                dynamic.user.headPortraitUrl = cursor.getString(cursor.getColumnIndex("user_headportrail_url"));
                // File rows are looked up by this row's _id, not by its dynamic_id field; three
                // entries therefore cost three extra queries on the same db.
                dynamic.filedynamicList = readFileDynamics(cursor.getInt(cursor.getColumnIndex("_id")), db);
                dynamicList.add(dynamic);
      
            }
        } else {
            dynamicList = null;
        }
        return dynamicList;
    }

    /**
     * Returns the file rows in insert_time order. A failing query or read is only printed, so the
     * list may be partial or empty but is never null. The cursor is closed here, while db stays
     * open for the caller.
     */
    private List<FileDynamicV2> readFileDynamics(int dynamicId, SQLiteDatabase db) {
        
        List<FileDynamicV2> fileDynamicList = new ArrayList<FileDynamicV2>();
        Cursor cursor = null;
        try {
            cursor = db.query("dynamic_content_v2", 
                    null,
                    "dynamic_id = ?",
                    new String[]{dynamicId + ""},
                    null,
                    null,
                    "insert_time asc");
            while (cursor != null && cursor.moveToNext()) {
                FileDynamicV2 fileDynamic = new FileDynamicV2();

                fileDynamic.fileId = cursor.getLong(cursor.getColumnIndex("file_id"));
                fileDynamic.fileName = cursor.getString(cursor.getColumnIndex("file_name"));
                fileDynamic.parentFolderId = cursor.getLong(cursor.getColumnIndex("parent_folder_id"));
                fileDynamic.parentName = cursor.getString(cursor.getColumnIndex("parent_name"));
                fileDynamic.groupFilePath = cursor.getString(cursor.getColumnIndex("group_file_path"));
                fileDynamic.lastOpTime = cursor.getString(cursor.getColumnIndex("last_operation_time"));
                fileDynamic.mediaType = cursor.getInt(cursor.getColumnIndex("media_type"));
                fileDynamic.smallUrl = cursor.getString(cursor.getColumnIndex("small_url"));
                fileDynamic.largeUrl = cursor.getString(cursor.getColumnIndex("large_url"));
                fileDynamic.isDelete = cursor.getLong(cursor.getColumnIndex("is_delete"));
                fileDynamic.downLoadUrl = cursor.getString(cursor.getColumnIndex("down_load_url"));
                fileDynamicList.add(fileDynamic);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return fileDynamicList;
    }
}
