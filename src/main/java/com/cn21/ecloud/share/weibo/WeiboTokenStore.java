/*
 * Saves, loads and clears four values in the SharedPreferences file com_weibo_sdk_android, under
 * the keys uid, access_token, refresh_token and expires_in; loadToken reads back exactly the keys
 * that saveToken writes.
 */
package com.cn21.ecloud.share.weibo;

import android.content.Context;
import android.content.SharedPreferences;

public class WeiboTokenStore {
    public static void saveToken(Context context, com.sina.weibo.sdk.a.b accessToken) {
        if (context != null && accessToken != null) {
            // Writes the results of Uu, Uv, Uw and Ux through one editor and commits
            // synchronously; a null context or object writes nothing.
            SharedPreferences.Editor editor = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND).edit();
            editor.putString("uid", accessToken.Uu());
            editor.putString("access_token", accessToken.Uv());
            editor.putString("refresh_token", accessToken.Uw());
            editor.putLong("expires_in", accessToken.Ux());
            editor.commit();
        }
    }

    public static com.sina.weibo.sdk.a.b loadToken(Context context) {
        if (context == null) {
            return null;
        }
        com.sina.weibo.sdk.a.b token = new com.sina.weibo.sdk.a.b();
        SharedPreferences pref = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
        // When nothing was saved, the strings come back empty and expires_in as 0, so a non-null
        // object is returned even with no stored values.
        token.fK(pref.getString("uid", ""));
        token.fL(pref.getString("access_token", ""));
        token.fM(pref.getString("refresh_token", ""));
        token.cC(pref.getLong("expires_in", 0));
        return token;
    }

    public static void clearToken(Context context) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND).edit();
            // Removes every key in this preferences file, not only the four written above.
            editor.clear();
            editor.commit();
        }
    }
}
