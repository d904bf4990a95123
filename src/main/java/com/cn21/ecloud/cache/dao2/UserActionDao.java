/*
 * Stores one user action event per call as a row in the action table, copying the bean's code,
 * times, module, amount, flow and file id into matching columns. Each instance owns a helper, and
 * the database is opened and closed around the single insert.
 */
package com.cn21.ecloud.cache.dao2;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cn21.ecloud.bean.UserActionBean;
import com.cn21.ecloud.cache2.UserActionDbHelper;

public class UserActionDao {

    private UserActionDbHelper dbHelper;

    public UserActionDao(Context context) {
        dbHelper = new UserActionDbHelper(context);
    }

    public static UserActionDao create(Context context) {
        return new UserActionDao(context);
    }

    /**
     * 存入行为数据
     */
    public boolean insertAction(UserActionBean bean) {
        SQLiteDatabase db = null;
        boolean success = false;
        try {
            // If opening the database throws, db stays null, the finally block skips close, and
            // false is returned.
            db = dbHelper.getWritableDatabase();
            ContentValues params = new ContentValues();
            params.put("code", bean.code);
            params.put("operTime", bean.operTime);
            params.put("moduleCode", bean.moduleCode);
            params.put("stayTime", bean.stayTime);
            params.put("amount", bean.amount);
            params.put("flow", bean.flow);
            params.put("fileId", bean.fileId);
            // True once insert returns a row id other than -1.
            // Any exception gives false.
            success = db.insert("action", null, params) != -1;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return success;
    }
}
