/*
 * Singleton that, on the first successful init, registers the shared preference listener on the
 * account preferences and syncs the account. Until those preferences exist, init stays open and a
 * later call tries again.
 */
package com.cn21.ued.apm.util.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.cn21.ued.apm.listener.PrefsChangeListener;
import com.cn21.ued.apm.util.account.AccountInfoSync;

/**
 * 本地配置参数服务: follows the account that the host app keeps in the SDK's preferences.
 */
public class ConfigManager {

    private static ConfigManager instance;

    private boolean started = false;

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public synchronized void init(Context context) {
        if (started) {
            // Once started, further calls do nothing, so the listener is registered at most once.
            return;
        }
        SharedPreferences prefs = AccountInfoSync.getPreferences();
        if (prefs != null) {
            prefs.registerOnSharedPreferenceChangeListener(PrefsChangeListener.getInstance());
            // started is set only when the preferences exist, so a call made before they exist can
            // be repeated.
            started = true;
            AccountInfoSync.syncAccount();
        }
    }
}
