/*
 * Binds one transferTable row id to a TransferDao, so a running task can read and rewrite its own
 * stored context, state and columns. Every call goes straight to the DAO with this id.
 */
package com.cn21.ecloud.transfer.db;

import android.content.ContentValues;

import com.cn21.ecloud.transfer.db.dao.TransferDao;

import java.io.IOException;

public final class TransferTaskHandle {
    private TransferDao dao;
    private long recordId;
    public TransferTaskHandle(TransferDao dao, long recordId) {
        this.dao = dao;
        this.recordId = recordId;
    }
    
    public void setContextString(String contextString) throws IOException {
        dao.updateContextString(recordId, contextString);
    }
    
    public String getContextString() throws IOException {
        TransferRecord record = dao.findById(recordId);
        // Returns null once the row has been deleted.
        return record != null ? record.contextString : null;
    }
    
    public boolean delete() {
        return dao.deleteById(recordId);
    }
    
    public void setLastState(int lastState) {
        dao.updateLastState(recordId, lastState);
    }
    
    public void update(ContentValues values) {
        dao.update(recordId, values);
    }
}
