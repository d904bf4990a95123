/*
 * Keeps a per-user SQLite record of uploaded pictures, each row holding a local path, an
 * upper-case MD5 hash and an upload time in milliseconds. One instance, built in the static block,
 * owns a single database handle. open() names the file after the stored user name and, when the
 * table is empty, fills it from the transfer manager's completed upload records. open, close,
 * addUploadedPic and getUploadedPics synchronize on UploadedPicDb.class, so threads share the
 * handle in turn. Until open() succeeds, or after close(), reads return an empty list and writes
 * return 0.
 */
package com.cn21.ecloud.cache.dao2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.bean.UploadedBean;
import com.cn21.ecloud.cache2.UploadedDbHelper;
import com.cn21.ecloud.transfer.TransferManager;
import com.cn21.ecloud.transfer.UploadTaskUtils;
import com.cn21.ecloud.transfer.db.CompletionRecord;
import com.cn21.ecloud.service.TransferRegistry;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.FileUtil;
import com.cn21.ecloud.utils.Md5Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class UploadedPicDb {
    /**
     * Assigned by the static initializer before any call can reach getInstance, so getInstance
     * does not return null.
     */
    private static UploadedPicDb INSTANCE;
    /**
     * Null until openDatabase gets a writable handle, and null again after close; each method that
     * touches SQLite tests it first.
     */
    private SQLiteDatabase database;

    private UploadedPicDb(){}

    public static UploadedPicDb getInstance(){
        return INSTANCE;
    }

    static {
        INSTANCE = new UploadedPicDb();
    }

    public void registerEventBus(){
        EventBus.getDefault().register(this);
    }

    /**
     * A second call while a handle is held only logs; nothing is reopened.
     */
    public void open(){
        synchronized (UploadedPicDb.class){
            openDatabase();
        }
    }

    private void openDatabase() {
        if(database != null){
            log("db already opened");
        }else{
            String userName = AppPreferences.getUserName(ApplicationEx.application);
            log("opening %s%s", userName, "_uploaded.db");
            // With no stored user name no file is opened, so the instance stays closed and later
            // calls do nothing.
            if(!TextUtils.isEmpty(userName)){
                UploadedDbHelper helper = new UploadedDbHelper(ApplicationEx.application, userName+"_uploaded.db");
                database = helper.getWritableDatabase();
                // Seeding runs under the caller's class lock right after the handle is set, so no
                // other locked call can add rows between the empty check and the batch insert.
                initFromCompletionRecords();
            }
        }
    }

    public void close(){
        // The outer null test skips the lock when already closed. The inner test covers another
        // thread closing it in between. Clearing the field lets a later open() build a new handle,
        // possibly for a different user name.
        if(database != null){
            synchronized (UploadedPicDb.class){
                if(database != null){
                    if(database.isOpen()){
                        database.close();
                    }
                    database = null;
                    log("close db completed and succeed");
                }
            }
        }
    }

    /**
     * Seeds the table only when it has no rows, so completion records are imported once per
     * database file. Records whose local file is gone, or whose file yields no hash, are skipped.
     * A completion time of 0 or less becomes the current time, and contains relies on
     * UploadedBean's equals to drop repeats before the single batch insert.
     */
    private void initFromCompletionRecords(){
        // init uploaded picture db
        if(isEmpty()){
            log("trying to init db");
            List<CompletionRecord> records = UploadTaskUtils.listUploadedItems((TransferManager)TransferRegistry.get("transfer"));
            List<UploadedBean> uploadedBeanList = new ArrayList<>();
            if(records != null && !records.isEmpty()){
                for(CompletionRecord record: records){
                    if(FileUtil.isFileExists(record.localFilePath)){
                        UploadedBean bean = new UploadedBean();
                        bean.fileLocalPath = record.localFilePath;
                        // locate file md5
                        byte[] hashBytes = Md5Util.md5(new File(bean.fileLocalPath));
                        if(hashBytes != null && hashBytes.length > 0){
                            // Upper-cased to match the form insertUploadedPic stores, so hashes
                            // from both paths compare alike.
                            bean.fileHash = Md5Util.toHexString(hashBytes).toUpperCase();
                            bean.uploadTimeMs =  record.completeTime <= 0? System.currentTimeMillis(): record.completeTime;
                            // add uploaded bean to list
                            if(!uploadedBeanList.contains(bean)){
                                uploadedBeanList.add(bean);
                            }
                        }
                    }
                }
                int listCount = uploadedBeanList.size();
                log("read %s bean from completion record", listCount);
            }
            if(!uploadedBeanList.isEmpty()){
                insertUploadedPics(uploadedBeanList);
            }else{
                log("zero uploaded picture records in database");
            }
            log("init finish");
        }else{
            log("no need to init db");
        }
    }

    /**
     * Returns true when the handle is null, when the count is 0, or when the query throws, so a
     * failed count leads open() to try seeding.
     */
    private boolean isEmpty() {
        boolean result = true;
        if(database != null){
            Cursor cursor = null;
            try {
                cursor = database.rawQuery("SELECT count(1) FROM uploadedTable", null);
                if (cursor != null && cursor.moveToFirst()) {
                    int count = cursor.getInt(0);
                    if (count != 0) {
                        result = false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                try {
                    if(cursor != null && !cursor.isClosed()){
                        cursor.close();
                    }
                }catch (Exception e1){}
            }
        }
        return result;
    }

    /**
     * add uploaded picture, the hash is stored as an upper case string
     * @param path local path(absolute file path) of the file
     * @param hash md5 hash of the file
     * @param time upload time
     */
    public long addUploadedPic(@NonNull String path, @NonNull String hash, long time){
        synchronized (UploadedPicDb.class){
            return insertUploadedPic(path, hash, time);
        }
    }
    /**
     * Returns the new row id. It returns 0 when closed, when path or hash is empty, or when insert
     * throws; insert's own -1 failure value is passed back unchanged. Example: time 0 stores
     * System.currentTimeMillis() as upload_time, while the log line still prints 0.
     */
    private long insertUploadedPic(@NonNull String path, @NonNull String hash, long time){
        long result = 0;
        if(database == null){
            return result;
        }
        if(TextUtils.isEmpty(path)){
            return result;
        }
        if(TextUtils.isEmpty(hash)){
            return result;
        }
        hash = hash.toUpperCase();
        ContentValues newValues = new ContentValues();
        newValues.put("local_path", path);
        newValues.put("hash", hash);
        newValues.put("upload_time", time<=0?System.currentTimeMillis():time);
        try {
            result = database.insert("uploadedTable", null, newValues);
            log("addUploadedPic return row id->%s when adding %s, md5: %s, time: %s", result, path, hash, time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * add uploaded picture list, actually added items will be returned
     */
    private long insertUploadedPics(List<UploadedBean> beans){
        long result = 0;
        if(database == null){
            return result;
        }
        database.beginTransaction();
        try {
            for(UploadedBean bean: beans){
                ContentValues newValues = new ContentValues();
                newValues.put("local_path", bean.fileLocalPath);
                // fileHash must be non-null. Otherwise toUpperCase throws outside the per-row
                // catch, the transaction ends without being marked successful, and no row is kept.
                newValues.put("hash", bean.fileHash.toUpperCase());
                long uploadTime = bean.uploadTimeMs <= 0?System.currentTimeMillis(): bean.uploadTimeMs;
                newValues.put("upload_time", uploadTime);
                try {
                    long rowId = database.insert("uploadedTable", null, newValues);
                    if(-1 != rowId){
                        ++ result;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            database.setTransactionSuccessful();
            log("add uploaded picture list success, actually added %s", result);
        } finally {
            database.endTransaction();
        }
        return result;
    }

    /**
     * Returns a new list of every row in the order SQLite yields them. On a closed handle it is
     * empty, and if reading throws midway it holds the rows read so far, with no exception
     * reaching the caller.
     */
    public List<UploadedBean> getUploadedPics(){
        synchronized (UploadedPicDb.class){
            List<UploadedBean> uploadedBeans = new ArrayList<>();
            if(database != null){
                Cursor cursor = null;
                try {
                    cursor = database.rawQuery("select * from " +"uploadedTable", null);
                    if (cursor != null && cursor.moveToFirst()) {
                        // Indexes are looked up once by name, so the column order of select * does
                        // not matter.
                        int pathIndex = cursor.getColumnIndex("local_path");
                        int hashIndex = cursor.getColumnIndex("hash");
                        int timeIndex = cursor.getColumnIndex("upload_time");
                        do {
                            UploadedBean bean = new UploadedBean();
                            bean.fileLocalPath = cursor.getString(pathIndex);
                            bean.fileHash = cursor.getString(hashIndex);
                            bean.uploadTimeMs = cursor.getLong(timeIndex);
                            uploadedBeans.add(bean);
                        } while(cursor.moveToNext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if(cursor != null && !cursor.isClosed()){
                            cursor.close();
                        }
                    } catch (Exception e1) {}
                }
            }
            return uploadedBeans;
        }
    }

    /**
     * Each message carries the current thread name under the "uploadPicDb" tag, so interleaved
     * calls from different threads can be told apart.
     */
    private static void log(String format, Object... args){
        Logger2.log("uploadPicDb", Thread.currentThread().getName()+": "+format, args);
    }
}
