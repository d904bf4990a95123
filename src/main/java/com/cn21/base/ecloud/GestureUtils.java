/*
 * Reads the gesture-lock switch, the boolean "IsEnableGesture" in the default shared preferences,
 * which ApplicationBase checks before arming the lock timer. It gives false for a null context or
 * a missing key.
 */
package com.cn21.base.ecloud;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class GestureUtils
{
    public static boolean isGestureEnabled(Context context)
    {
        boolean flag = false;
        if (context != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            if (prefs != null) {
                flag = prefs.getBoolean("IsEnableGesture", false);
            }
        }
        return flag;
    }
}
