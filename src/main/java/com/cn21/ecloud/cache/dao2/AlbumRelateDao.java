/*
 * Stores pairs of album id and file id in the album_relate_failed table and reads them back per
 * album. One lazily created instance holds a single helper. Each call opens a writable database,
 * runs one query or statement, and closes the database and any cursor in finally. Failures are
 * caught and printed, and callers see -1 or an empty map rather than an exception. saveLink skips
 * a pair that is already stored, so inserting through it never adds a second copy of the same
 * album and file pair.
 */
package com.cn21.ecloud.cache.dao2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import com.cn21.base.log.Logger;
import com.cn21.ecloud.cache.AlbumRelateFailedDbHelper;
import com.cn21.ecloud.cache.dao.ParentLinkDao;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Process-wide singleton for failed album links, keyed by album id and file id. saveLink,
 * removeLinks, removeLink and getChildIdsByParent are synchronized on the instance, so these calls
 * never overlap on the helper's database.
 */
public class AlbumRelateDao implements ParentLinkDao {

    /**
     * volatile, so a thread that reads a non-null value in the unlocked check of getInstance also
     * sees the fully built object.
     */
    private static volatile AlbumRelateDao instance = null;

    /**
     * Double-checked locking: the first check avoids the lock once the instance exists, and the
     * second, under the class lock, stops two threads that both saw null from each building one.
     * The context passed on later calls is ignored.
     */
    public static AlbumRelateDao getInstance(Context context) {
        if (instance == null) {
            synchronized (AlbumRelateDao.class) {
                if (instance == null) {
                    instance = new AlbumRelateDao(context);
                }
            }
        }
        return instance;
    }

    private AlbumRelateFailedDbHelper dbHelper;

    private AlbumRelateDao(Context context) {
        dbHelper = new AlbumRelateFailedDbHelper(context);
    }

    /**
     * Returns the new row id, or -1 when the pair already exists, the count gives no row, or any
     * step throws. Example: saving (5, 9) twice inserts once, and the second call counts 1 and
     * returns -1.
     */
    @Override
    public synchronized long saveLink(long parentId, long childId) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = dbHelper.getWritableDatabase();
            String countQuery = "SELECT COUNT(1) FROM album_relate_failed"
                    + " WHERE album_id=" + parentId + " AND ph_file_id=" + childId;
            cursor = db.rawQuery(countQuery, null);
            // A null cursor or an empty result is treated like an existing row, so nothing is
            // inserted unless the count is read and is exactly zero.
            if (cursor == null || !cursor.moveToFirst() || cursor.getInt(0) != 0) {
                return -1;
            }
            Logger.d("AlbumRelate", "insert albumId : " + parentId + " fileId: " + childId);
            ContentValues params = new ContentValues();
            params.put("album_id", parentId);
            params.put("ph_file_id", childId);
            long albumRelateId = db.insert("album_relate_failed", null, params);
            return albumRelateId;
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

        return -1;
    }

    /**
     * The album id is appended to this prefix, giving a where clause such as album_id=7, with no
     * selection arguments.
     */
    private static final String BY_ALBUM_ID_IDS_CLAUSE =
            "album_id=";

    /**
     * Deletes every row for the album and returns how many were removed. It returns 0 when none
     * matched, or -1 if opening or deleting throws.
     */
    @Override
    public synchronized long removeLinks(long parentId) {
        SQLiteDatabase db = null;
        Logger.d("AlbumRelate", "remove albumId : " + parentId);
        try {
            db = dbHelper.getWritableDatabase();
            long count = db.delete("album_relate_failed", BY_ALBUM_ID_IDS_CLAUSE + parentId, null);
            return count;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return -1;
    }

    /**
     * Deletes only the row matching both ids. It returns the deleted count, which is 0 or 1 for
     * pairs added by saveLink, or -1 on failure.
     */
    @Override
    public synchronized long removeLink(long parentId, long childId) {
        SQLiteDatabase db = null;
        Logger.d("AlbumRelate", "remove albumId : " + parentId + " fileId: " + childId);
        try {
            db = dbHelper.getWritableDatabase();
            long count = db.delete("album_relate_failed", "ph_file_id=" + childId + " AND album_id=" + parentId, null);
            return count;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return -1;
    }

    /**
     * Returns a map with at most one entry: the album id mapped to the set of its file ids. An
     * album with no rows, or a failure before the put, yields an empty map, never null.
     */
    @NonNull
    @Override
    public synchronized Map<Long, Set<Long>> getChildIdsByParent(long parentId) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        Map<Long, Set<Long>> albumRelationMap = new HashMap<>();
        try {
            db = dbHelper.getWritableDatabase();
            String countQuery = "SELECT album_id,ph_file_id FROM album_relate_failed"
                    + " WHERE album_id=" + parentId;
            cursor = db.rawQuery(countQuery, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return albumRelationMap;
            }

            int albumIdIndex = cursor.getColumnIndex("album_id");
            int phFileIdIndex = cursor.getColumnIndex("ph_file_id");
            Set<Long> childIdsSet = new HashSet<>();
            // album_id is read once from the first row, because the WHERE clause makes it equal to
            // parentId on every row.
            long albumId = cursor.getLong(albumIdIndex);
            // do-while, because moveToFirst already placed the cursor on the first row and a plain
            // moveToNext loop would skip it. Duplicate file ids collapse into one entry in the
            // set.
            do {
                long fileId = cursor.getLong(phFileIdIndex);
                childIdsSet.add(fileId);
            } while (cursor.moveToNext());

            albumRelationMap.put(albumId, childIdsSet);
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
        return albumRelationMap;
    }
}
