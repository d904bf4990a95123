/*
 * Writes version-two user actions to the action_v2 table through the same helper type
 * UserActionDao uses, storing the action info map as JSON text. It matches CorpUserActionDao
 * except for its helper and log tag.
 */
package com.cn21.ecloud.cache.dao2;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cn21.base.log.Logger;
import com.cn21.ecloud.bean.UserActionBeanV2;
import com.cn21.ecloud.cache2.UserActionDbHelper;
import com.google.gson.Gson;

public class UserActionV2Dao {

    private UserActionDbHelper dbHelper;

    public UserActionV2Dao(Context context) {
        dbHelper = new UserActionDbHelper(context);
    }

    public static UserActionV2Dao create(Context context) {
        return new UserActionV2Dao(context);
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
            // Gson serializes the map, and a null map is written as the JSON text null.
            params.put("action_info", gson.toJson(bean.actionInfoMap));
            // A rejected row gives -1 rather than an exception, and both rejection and an
            // exception leave success false.
            long rowId = db.insert("action_v2", null, params);

            if (rowId != -1) {
                Logger.d("UserActionReportHelper", "插入行为数据：" + params.toString());
                // Reached only when insert did not throw and returned a valid row id.
                success = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the database on every path, and the next call reopens it
            // through the helper.
            if (db != null) {
                db.close();
            }
        }
        return success;
    }

}
