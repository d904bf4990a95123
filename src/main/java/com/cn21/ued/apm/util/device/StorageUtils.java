package com.cn21.ued.apm.util.device;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cn21.ued.apm.state.GlobalState;

/**
 * Drops the session held, so that the next request asks the server for a new one.
 */
public class StorageUtils {

    public static void clear(Context context, SQLiteDatabase database) {
        GlobalState.sessionId = null;
        if (database != null && database.isOpen()) {
            database.close();
        }
    }
}
