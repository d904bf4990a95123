package com.cn21.ecloud.cache.dao2;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cn21.base.log.Logger;
import com.cn21.ecloud.bean.UserActionBeanV2;
import com.cn21.ecloud.cache2.CorpUserActionDbHelper;
import com.google.gson.Gson;

/**
 * Same insert as UserActionV2Dao, but through CorpUserActionDbHelper and under its own log tag.
 */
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
        boolean ishas = false;
        try {
            db = dbHelper.getWritableDatabase();
            Gson gson = new Gson();
            ContentValues params = new ContentValues();
            params.put("action_key", bean.actionKey);
            params.put("action_time", bean.actionTime);
            // The info map is serialized to a single JSON string in action_info.
            params.put("action_info", gson.toJson(bean.actionInfoMap));
            db.insert("action_v2", null, params);

            Logger.d("CorpUserActionReportHelper", "插入行为数据：" + params.toString());
            // True whenever insert returns without throwing, even though its row id is not
            // checked.
            ishas = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return ishas;
    }
}
