/*
 * Caches folder and file records in the folder and file tables of the database opened by
 * GroupFileDbHelper. Saving converts beans to ContentValues through fileToValues and
 * folderToValues, adding creator and top-label columns when the bean is a group subclass. Reading
 * maps each folder row back through cursorToFolder. Folders link to their parent by parent_id and
 * files to their folder by folder_id; saveFileList sets those links, and delete follows them
 * recursively to remove a whole subtree. Each public method opens the database, closes it before
 * returning, and reports errors only through its return value.
 */
package com.cn21.ecloud.cache.dao2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.analysis.bean.GroupFile;
import com.cn21.ecloud.analysis.bean.GroupFolder;
import com.cn21.ecloud.cache2.GroupFileDbHelper;
import com.cn21.ecloud.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Each public method catches its own exceptions and answers with false, null or a possibly empty
 * list instead of throwing.
 */
public class FolderDaoImpl implements com.cn21.ecloud.cache.dao.FolderDao {
    private GroupFileDbHelper dbHelper;
    private final int TRUE = 1;
    private final int failureValue = 0;

    public FolderDaoImpl(Context mContext) {
        dbHelper = new GroupFileDbHelper(mContext);
    }

    /**
     * Inserts one folder row without a transaction. A null folder makes folderToValues throw on
     * folder._id; the exception is caught, so the call returns false.
     */
    @Override
    public boolean saveFolder(Folder folder) {
        boolean saveFolder = false;

        SQLiteDatabase db = null;

        try {
            db = dbHelper.getWritableDatabase();
            insertFolder(folder, db);
            saveFolder = true;
        } catch (Exception e) {
            saveFolder = false;
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return saveFolder;
    }

    /**
     * Stores one directory listing under the folder id. Before inserting, it rewrites _parentId of
     * each folder and _folder_id of each file to id, so the caller's bean objects are changed. A
     * null fileList returns false; empty or null inner lists write nothing and still return true.
     */
    @Override
    public boolean saveFileList(long id, FileList fileList) {
        boolean saveFileList = false;

        if (fileList == null) {
            return saveFileList;
        }
        SQLiteDatabase db = null;

        try {
            db = dbHelper.getWritableDatabase();
            // One transaction covers every folder and file row: an exception from any conversion
            // rolls all of them back, while an insert that merely returns -1 does not.
            db.beginTransaction();
            List<Folder> folderList = fileList._folderList;

            if (folderList != null && folderList.size() > 0) {
                for (Folder eachFolder: folderList) {
                    eachFolder._parentId = id;
                    insertFolder(eachFolder, db);
                }
            }

            List<File> fileListCon = fileList._fileList;

            if (fileListCon != null && fileListCon.size() > 0) {
                for (File file : fileListCon) {
                	file._folder_id = id;
                    insertFile(file, db);
                }
            }
            db.setTransactionSuccessful();
            saveFileList = true;
        }  catch (Exception e) {
            saveFileList = false;
            e.printStackTrace();
        } finally {
            if (db != null) {
            	db.endTransaction();
                db.close();
            }
        }
        return saveFileList;
    }

    /**
     * The row ID from insert is discarded, so a row that cannot be added, such as one with a
     * duplicate _id, is skipped without notice.
     */
    private void insertFile(File file, SQLiteDatabase db) {
        db.insert("file", null, fileToValues(file));
    }

    private void insertFolder(Folder folder, SQLiteDatabase db) {
        db.insert("folder", null, folderToValues(folder));
    }

    /**
     * Group files add top_lable and, when a creator is present, three creator columns; plain File
     * beans leave those columns unset.
     */
    private ContentValues fileToValues(File file) {
        ContentValues contentValue = new ContentValues();

        if(file instanceof GroupFile) {
            GroupFile groupFile = (GroupFile) file;
            contentValue.put("top_lable", groupFile.topLable);

            if (groupFile.creator != null) {
                contentValue.put("creator_icon_url", groupFile.creator.icon);
                contentValue.put("creator_user_name", groupFile.creator.userAccount);
                contentValue.put("creator_nick_name", groupFile.creator.nickname);
            }
        }

        contentValue.put("_id", file._id);
        contentValue.put("user_id", file._user_id);
        contentValue.put("folder_id", file._folder_id);
        contentValue.put("name", file._name);
        contentValue.put("size", file._size);
        contentValue.put("icon_small", file._smallUrl);
        contentValue.put("icon_medium", file._mediumUrl);
        contentValue.put("icon_large", file._largeUrl);
        contentValue.put("icon_xlarge", file.sixHundredMax);
        contentValue.put("path", file.path);
        contentValue.put("md5", file._md5);
        contentValue.put("media_type", file._type);
        contentValue.put("star_label", file._starLabel);
        contentValue.put("rev", file._rev);
        contentValue.put("create_date", file._createDate);
        contentValue.put("last_operation_time", file._lastOpTime);
        // media_attr is stored as the JSON string that JsonUtils.toJson returns for the bean's
        // _mediaAttr.
        contentValue.put("media_attr", JsonUtils.toJson(file._mediaAttr));
        return contentValue;
    }

    /**
     * Works like fileToValues for folders but writes the group label to top_lab; show_order is not
     * set here and is written only by updateShowOrder.
     */
    private ContentValues folderToValues(Folder folder) {
        ContentValues contentValue = new ContentValues();

        if (folder instanceof GroupFolder) {
            GroupFolder groupFolder = (GroupFolder) folder;
            contentValue.put("top_lab", groupFolder.topLable);

            if (groupFolder.creator != null) {
                contentValue.put("creator_icon_url", groupFolder.creator.icon);
                contentValue.put("creator_user_name", groupFolder.creator.userAccount);
                contentValue.put("creator_nick_name", groupFolder.creator.nickname);
            }
        }

        contentValue.put("_id", folder._id);
        contentValue.put("user_id", folder._user_id);
        contentValue.put("group_space_id", folder._groupSpaceId);
        contentValue.put("parent_id", folder._parentId);
        contentValue.put("name", folder._name);
        contentValue.put("file_count", folder._fileCount);
        contentValue.put("rev", folder._rev);
        contentValue.put("icon_small", folder._smallUrl);
        contentValue.put("icon_medium", folder._mediumUrl);
        contentValue.put("icon_large", folder._largeUrl);
        contentValue.put("icon_xlarge", folder.xlargeUrl);
        contentValue.put("create_date", folder._createDate);
        contentValue.put("path", folder._path);
        contentValue.put("star_label", folder._starLabel);
        contentValue.put("last_operation_time", folder._lastOpTime);

        return contentValue;
    }

    /**
     * Always returns a GroupFolder carrying a Creator, even for rows saved from a plain Folder
     * whose creator columns were never set. The cursor must include every column read here;
     * getFolder and listFolders pass null as the column list to fetch them all.
     */
    private GroupFolder cursorToFolder(Cursor cursor) {
        GroupFolder folder = new GroupFolder();

        folder._id = cursor.getLong(cursor.getColumnIndex("_id"));
		folder._groupSpaceId = cursor.getLong(cursor.getColumnIndex("group_space_id"));
        folder._user_id = cursor.getString(cursor.getColumnIndex("user_id"));
        folder._parentId = cursor.getLong(cursor.getColumnIndex("parent_id"));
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
        folder.topLable = cursor.getInt(cursor.getColumnIndex("top_lab"));

        // Creator is an inner class of GroupFolder, so it is created through this folder instance.
        GroupFolder.Creator creator = folder.new Creator();
        creator.icon = cursor.getString(cursor.getColumnIndex("creator_icon_url"));
        creator.userAccount = cursor.getString(cursor.getColumnIndex("creator_user_name"));
        creator.nickname = cursor.getString(cursor.getColumnIndex("creator_nick_name"));
        folder.creator = creator;
        return folder;
    }

    /**
     * Removes the folder row, then its files and its whole subtree through deleteChildFolders, all
     * in one transaction, so a failure part way leaves the tree unchanged. Example: deleting 5,
     * where 7 is a child of 5 and 9 a child of 7, removes folder 5 and the files in 5, then folder
     * 7 and its files, then folder 9 and its files. An unknown folderId deletes nothing and
     * returns true.
     */
    @Override
    public boolean delete(long folderId) {
        boolean deleteSuccess = false;
        SQLiteDatabase db = null;

        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            db.delete("folder", "_id = ? ", new String[]{folderId + ""});
            deleteChildFolders(db, folderId);
            db.setTransactionSuccessful();
            deleteSuccess = true;
        } catch (Exception e) {
            deleteSuccess = false;
            e.printStackTrace();
        } finally {
        	if(db != null){
        		db.endTransaction();
        		db.close();
        	}
        }
        return deleteSuccess;
    }

    /**
     * Deletes the files of the given folder and, recursively, all of its sub folders.
     */
    private void deleteChildFolders(SQLiteDatabase db, long parentId) {

        db.delete(
                "file",
                "folder_id = ?",
                new String[] {parentId + ""});

        // Only the children's _id is needed, so the query fetches just that column.
        final String[] ID_COLUMN = new String[] {"_id"};
        Cursor cursor = db.query(
                "folder",
                ID_COLUMN,
                "parent_id = ?",
                new String[] {parentId + ""}, null, null, null);

        // Each child is deleted and then recursed into, so the recursion depth equals the nesting
        // depth below parentId. This cursor stays open until all deeper levels are finished.
        while (cursor.moveToNext()) {
            long id = cursor.getLong(cursor.getColumnIndex("_id"));
            db.delete("folder",
            		"_id = ? ", new String[]{id + ""});
            deleteChildFolders(db, id);
        }
        cursor.close();
    }

    /**
     * Returns null both when no row has this _id and when the query throws; a hit is always a
     * GroupFolder built by cursorToFolder.
     */
    @Override
    public Folder getFolder(long folderId) {
        Cursor cursor = null;
        GroupFolder folder = null;
        SQLiteDatabase db = null;

        try {
            db = dbHelper.getWritableDatabase();
            cursor = db.query("folder", null,
            		"_id=?",
                    new String[]{folderId + ""}, null, null, null);

            if (cursor.moveToNext()) {
                folder = cursorToFolder(cursor);
            }
        } catch (Exception e) {
            folder = null;
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if(db != null){
                db.close();
            }
        }
        return folder;
    }

    /**
     * Lists only the direct children of parentId; deeper levels need further calls with each
     * child's _id.
     */
    @Override
    public List<Folder> listFolders(long parentId) {
        Cursor cursor = null;
        List<Folder> allFolder = new ArrayList<Folder>();
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            // Children are sorted by show_order ascending, the value written by updateShowOrder.
            // The result is never null; on error it holds whatever was read before the failure.
            cursor = db.query("folder", null,
            		"parent_id=?",
                    new String[]{parentId + ""}, null, null, "show_order" + " asc");
            while (cursor.moveToNext()) {
                allFolder.add(cursorToFolder(cursor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if(db != null){
                db.close();
            }
        }
        return allFolder;
    }

	/**
	 * Writes showOrder into show_order of the folder whose _id equals folderId, and listFolders
	 * sorts siblings by that column. True means the update did not throw, even when no row
	 * matched.
	 */
	@Override
	public boolean updateShowOrder(long folderId, int showOrder) {
		boolean updateSuccess = false;
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			ContentValues folderToValues = new ContentValues();
			// Only show_order is changed; every other column of the row keeps its saved value.
			folderToValues.put("show_order", showOrder);
			db.update("folder", folderToValues, "_id = ?",
					new String[] { String.valueOf(folderId) });
			updateSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return updateSuccess;
	}
}
