/*
 * Keeps page marks as keys in a private preferences file. save writes a value under a mark, and
 * contains answers whether the mark is there.
 */
package com.cn21.ued.apm.util.storage.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The pages whose screenshot the server has, so that each is sent once.
 */
public class PageMarkStore {

    private static final String PREFS_NAME = "ued_apm_page_marks";

    public static void save(Context context, String pageMark, String value, String extra) {
        // commit writes synchronously, so a contains call made right after sees the mark.
        prefs(context).edit().putString(pageMark, value).commit();
    }

    public static boolean contains(Context context, String pageMark) {
        // Only the key's presence is checked, not its value.
        return prefs(context).contains(pageMark);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
