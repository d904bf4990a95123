/*
 * Stores and reads finished-transfer records in completionTable through the shared
 * TransferDatabase. Each method acquires the database reference and releases it in a finally
 * block, except queryAll. queryAll releases only when the query throws and leaves the reference
 * held on success. CompletionCursor turns rows into CompletionRecord objects by column position.
 * refreshCompletions re-stamps matching records with the current time so that they sort first
 * again.
 */
package com.cn21.ecloud.transfer.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.transfer.db.CompletionRecord;
import com.cn21.ecloud.transfer.db.TransferDatabase;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class CompletionDao {
    protected TransferDatabase dbHelper;

    public CompletionDao(TransferDatabase dbHelper) {
        this.dbHelper = dbHelper;
    }
    
    public CompletionRecord insertCompletion(String taskName, int transferType, String localFilePath, String contextString, long contentLength, long serverFileId) {
        ContentValues contentValues = new ContentValues();
        CompletionRecord record = null;
        // completeTime is the wall-clock millis at insert, so queryAll's descending order lists
        // the latest completion first.
        long time = new Date().getTime();
        contentValues.put("taskName", taskName);
        contentValues.put("transferType", transferType);
        contentValues.put("completeTime", time);
        contentValues.put("localFilePath", localFilePath);
        contentValues.put("contextString", contextString);
        contentValues.put("contentLength", contentLength);
        contentValues.put("serverFileId", serverFileId);
        SQLiteDatabase db = dbHelper.acquireDatabase();
        try {
            long ret = db.insert("completionTable", null, contentValues);
            // insert returns -1 on failure, which leaves record null for the caller.
            if (ret >= 0) {
                record = new CompletionRecord();
                record.recordId = ret;
                record.completeTime = time;
                record.localFilePath = localFilePath;
                record.taskName = taskName;
                record.transferType = transferType;
                record.contextString = contextString;
                record.contentLength = contentLength;
                record.serverFileId = serverFileId;
            }
            return record;
        } finally {
            dbHelper.releaseDatabase();
        }
    }

    public int deleteCompletions(List<Long> recordIds) {
        int delRows = 0;
        SQLiteDatabase db = dbHelper.acquireDatabase();
        try {
            // All deletes run in one transaction. An exception skips setTransactionSuccessful, so
            // endTransaction rolls back every delete. Ids with no row add zero, and an empty list
            // returns 0.
            db.beginTransaction();
            for (Long recId : recordIds) {
                int ret = db.delete("completionTable", "recID=?", new String[] {String.valueOf(recId)});
                delRows += ret;
            }
            db.setTransactionSuccessful();
            return delRows;
        } finally {
            db.endTransaction();
            dbHelper.releaseDatabase();
        }
    }

    public CompletionCursor queryAll() {
        try{
            SQLiteDatabase db = dbHelper.acquireDatabase();
            Cursor cursor = db.query("completionTable", new String[]{"*"}, null, null, null, null,
                                            "completeTime desc");
            if(cursor != null){
                return new CompletionCursor(cursor);
            }
		}catch(Exception e){
			// The reference is released only on failure; on success it stays acquired while the
			// returned cursor is in use.
			dbHelper.releaseDatabase();
		}
        // Null covers both a null cursor and a query that threw.
        return null;
    }

    public CompletionRecord findCompletion(long serverFileId, String taskName, int transferType) {
    	SQLiteDatabase db = dbHelper.acquireDatabase();	
    	CompletionRecord record = null;
		try {
		    // Matches on all three of server file id, task name and transfer type and returns only
		    // the first matching row. Any exception is printed and yields null.
		    Cursor cursor = db.query("completionTable", new String[]{"*"}, "serverFileId=? and taskName=? and transferType=?", new String[]{String.valueOf(serverFileId), taskName, String.valueOf(transferType)}, null, null, null);
		    if(cursor != null){
		    	CompletionCursor recordCursor = new CompletionCursor(cursor);
		    	record = recordCursor.hasNext() ? recordCursor.readCurrent() : null;
		    	recordCursor.close();
		    }		            
		} catch(Exception e){
       	 	e.printStackTrace();
        } finally {
        	dbHelper.releaseDatabase();
        }
		return record;
	}
    
    public void refreshCompletions(List<File> fileList, int transferType) {    	
    	// Each file gets its own acquire, transaction and release, so a failure on one file rolls
    	// back only that file's refresh.
    	for (File file : fileList) {
    		SQLiteDatabase db = dbHelper.acquireDatabase();
    		Cursor cursor = null;
        	try {
        		db.beginTransaction();
                cursor = db.query("completionTable", new String[]{"*"}, "serverFileId=? and taskName=? and transferType=?", new String[]{String.valueOf(file._id), file._name, String.valueOf(transferType)}, null, null, null);
                // A fresh cursor sits before its first row, so isAfterLast is false only when the
                // query found something; an empty result skips the file.
                if(cursor != null && !cursor.isClosed() && !cursor.isAfterLast()){
                	cursor.moveToFirst();                   
                	CompletionRecord record = new CompletionRecord();
               	 	// Columns are read by position, following the completionTable create order.
               	 	record.recordId = cursor.getLong(0);
                    record.taskName = cursor.getString(1);
                    record.transferType = cursor.getInt(2);
                    record.completeTime = cursor.getLong(3);
                    record.localFilePath = cursor.getString(4);
                    record.contextString = cursor.getString(5);
                    record.contentLength = cursor.getLong(6);
                    record.serverFileId = cursor.getLong(7);
                	// Deleting and re-inserting instead of updating gives the row a new recID and
                	// a current completeTime. This moves it to the front of queryAll's
                	// newest-first order. For example, a record completed yesterday reappears
                	// above records completed earlier today.
                	int ret = db.delete("completionTable", "recID=?", new String[] {String.valueOf(record.recordId)});
	                if(ret > 0){
	                	long time = new Date().getTime();
	                	ContentValues contentValues = new ContentValues();
	                    contentValues.put("taskName", record.taskName);
	                    contentValues.put("transferType", record.transferType);
	                    contentValues.put("completeTime", time);
	                    contentValues.put("localFilePath", record.localFilePath);
	                    contentValues.put("contextString", record.contextString);
	                    contentValues.put("contentLength", record.contentLength);
	                    contentValues.put("serverFileId", record.serverFileId);
	                    db.insert("completionTable", null, contentValues);
	                }
	    	   } 
	           db.setTransactionSuccessful();
	       } catch(Exception e){
	    	   e.printStackTrace();
	       } finally {
	           if (cursor != null) {
	               cursor.close();
	           }
	           db.endTransaction();
	           dbHelper.releaseDatabase(); 
	       }
        }
     
    }
    	

    /**
     * Iterator view over a completionTable cursor. The constructor moves to the first row, so
     * readCurrent can return that row straight away.
     */
    public class CompletionCursor implements Iterator {
        private Cursor mCursor;

        @Override
        public Object next() {
            return readCurrent();
        }

        CompletionCursor(Cursor cursor) {
            this.mCursor = cursor;
            this.mCursor.moveToFirst();
        }

        @Override
        public boolean hasNext() {
            // An empty or closed cursor reports no next element.
            return !(mCursor.isClosed() || mCursor.isAfterLast());
        }

        /**
         * Reads the row at the current position and then advances, so successive calls walk the
         * rows. Past the end it returns null instead of throwing.
         */
        public CompletionRecord readCurrent() {
            if (mCursor.isClosed() || mCursor.isAfterLast()) {
                return null;
            }
            CompletionRecord record = new CompletionRecord();
            record.recordId = mCursor.getLong(0);
            record.taskName = mCursor.getString(1);
            record.transferType = mCursor.getInt(2);
            record.completeTime = mCursor.getLong(3);
            record.localFilePath = mCursor.getString(4);
            record.contextString = mCursor.getString(5);
            record.contentLength = mCursor.getLong(6);
            record.serverFileId = mCursor.getLong(7);
            mCursor.moveToNext();
            return record;
        }

        @Override
        public void remove() {
            // Rows cannot be removed through the iterator; deleteCompletions does that.
            throw new UnsupportedOperationException();
        }
        
        public void close() {
        	if (mCursor != null)
        		mCursor.close();
		}

    }
}
