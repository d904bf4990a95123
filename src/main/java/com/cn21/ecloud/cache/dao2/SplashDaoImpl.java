/*
 * Stores splash screen records in the t_splash table through SplashDbHelper, one row per saved
 * Splash. Callers can check by md5 whether a record is already stored, or remove all records. Each
 * method opens a database, closes it in finally, and turns any exception into a false result.
 */
package com.cn21.ecloud.cache.dao2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cn21.ecloud.analysis.bean.Splash;
import com.cn21.ecloud.cache2.SplashDbHelper;
import com.cn21.ecloud.cache.dao.SplashDao;

public class SplashDaoImpl implements SplashDao {

    private SplashDbHelper dbHelper;

    public SplashDaoImpl(Context context){
        dbHelper = new SplashDbHelper(context);
    }

    /**
     * Returns true only when insert gives a positive row id; an insert that fails with -1, or an
     * exception, yields false.
     */
    @Override
    public boolean saveSplash(Splash splash){
        boolean success = false;
        SQLiteDatabase db = null;
        try{
            ContentValues values = new ContentValues();
            values.put("md5", splash.md5);
            values.put("local_path", splash.local_path);
            values.put("start_time", splash.start_time);
            values.put("end_time", splash.end_time);
            values.put("insert_time", splash.insert_time);
            db = dbHelper.getWritableDatabase();
            long result = db.insert("t_splash", null, values);
            if(result > 0) success = true;
        }catch (Exception e){
            e.printStackTrace();
        } finally {
            if(db != null) db.close();
        }
        return success;
    }
    
    /**
     * Returns true only when at least one row was deleted, so a table that is already empty
     * reports false, just as a failure would.
     */
    @Override
    public boolean deleteAll(){
        boolean success = false;
        SQLiteDatabase db = null;
        try{
            db = dbHelper.getReadableDatabase();
             long result =db.delete("t_splash", null, null);
             if(result > 0) success = true;
        }catch (Exception e){
            e.printStackTrace();
        } finally {
            if(db != null) db.close();
        }
        return success;
    }
    
    /**
     * Returns true when any row has this md5. A null md5 cannot be bound as a string argument, so
     * it ends in the catch and returns false.
     */
    @Override
    public boolean existsByMd5(String md5){
        boolean success = false;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try{
            db = dbHelper.getReadableDatabase();
            cursor = db.query("t_splash", null,
                    "md5= ?", new String[]{md5}, null, null, null);
            if(cursor != null && cursor.getCount() > 0){
                success = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        } finally {
            if(cursor != null) cursor.close();
            if(db != null) db.close();
        }
        return success;
    }
    
}
