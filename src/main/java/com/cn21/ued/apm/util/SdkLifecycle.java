/*
 * At init, copies the device description into AppInfo and keeps the first launch time in private
 * preferences, so it survives restarts. Init then marks GlobalState initialized. Resume and pause
 * only set the shared foreground flag, and pause also records when the app was last active.
 */
package com.cn21.ued.apm.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.cn21.ued.apm.state.AppInfo;
import com.cn21.ued.apm.state.GlobalState;

import java.util.Locale;

/**
 * The SDK's own steps at init, resume and pause: the device description and the foreground state.
 */
final class SdkLifecycle {

    private static final String PREFS_NAME = "ued_apm_sdk";

    static void onInit(Context context) {
        // Falls back to the given context when it has no application context.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        AppInfo.setOsVersion(Build.VERSION.RELEASE);
        AppInfo.setModel(Build.MODEL);
        AppInfo.setBrand(Build.BRAND);
        AppInfo.setDeviceName(Build.DEVICE);
        AppInfo.setLanguage(Locale.getDefault().getLanguage());
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        // Resolution is width*height in pixels for the current orientation, for example
        // "1080*1920".
        AppInfo.setResolution(dm.widthPixels + "*" + dm.heightPixels);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            // Left unset when there is no telephony service.
            AppInfo.setSimOperator(tm.getSimOperator());
        }
        SharedPreferences prefs = app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // -1 marks an absent value; any stored value not above 0 counts as a first launch and is
        // replaced with the current time.
        long firstLaunch = prefs.getLong("firstLaunchTime", -1);
        if (firstLaunch <= 0) {
            firstLaunch = System.currentTimeMillis();
            // commit writes synchronously, so the time is stored before init goes on.
            prefs.edit().putLong("firstLaunchTime", firstLaunch).commit();
        }
        AppInfo.setFirstLaunchTime(firstLaunch);
        GlobalState.startTime = System.currentTimeMillis();
        GlobalState.initialized = true;
    }

    static void onResume(Context context) {
        GlobalState.foreground = true;
    }

    static void onPause(Context context) {
        GlobalState.foreground = false;
        // Recorded on pause, so it holds the time the app left the foreground.
        GlobalState.lastActiveTime = System.currentTimeMillis();
    }
}
