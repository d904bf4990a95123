/*
 * Writes one user action record per call into the action_v2 table of the helper's database,
 * storing the action info map as JSON text. Each instance owns its own helper, and create simply
 * calls the constructor.
 */
package com.cn21.ecloud.cache.dao2;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cn21.base.log.Logger;
import com.cn21.ecloud.bean.UserActionBeanV2;
import com.cn21.ecloud.cache2.CorpUserActionDbHelper;
import com.google.gson.Gson;

public class CorpUserActionDao {

    private CorpUserActionDbHelper dbHelper;

    public CorpUserActionDao(Context context) {
        dbHelper = new CorpUserActionDbHelper(context);
    }

    public static CorpUserActionDao create(Context context) {
        return new CorpUserActionDao(context);
    }

    /**
     * 存入行为数据
     */
    public boolean insertActionV2(UserActionBeanV2 bean) {
        SQLiteDatabase db = null;
        boolean success = false;
        try {
            db = dbHelper.getWritableDatabase();
            Gson gson = new Gson();
            ContentValues params = new ContentValues();
            params.put("action_key", bean.actionKey);
            params.put("action_time", bean.actionTime);
            // actionInfoMap is serialized with Gson, so readers must parse action_info back from
            // JSON. A new Gson is built on every call.
            params.put("action_info", gson.toJson(bean.actionInfoMap));
            // insert returns -1 instead of throwing when SQLite rejects the row, which is why the
            // id is checked below.
            long rowId = db.insert("action_v2", null, params);

            if (rowId != -1) {
                Logger.d("CorpUserActionReportHelper", "插入行为数据：" + params.toString());
                // True only when insert did not throw and returned a valid row id.
                success = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The database is closed after every call, whether or not the insert worked, so each
            // insert reopens it through the helper.
            if (db != null) {
                db.close();
            }
        }
        return success;
    }
}
