/*
 * A single lazily created listener that runs AccountInfoSync.syncAccount whenever a watched
 * SharedPreferences changes.
 */
package com.cn21.ued.apm.listener;

import android.content.SharedPreferences;

import com.cn21.ued.apm.util.account.AccountInfoSync;

/**
 * SharedPreferences变化时同步账号信息
 */
public class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    private static PrefsChangeListener instance = null;

    /**
     * Creates the instance on the first call. The class-level lock and second null check stop two
     * first callers from each building one.
     */
    public static PrefsChangeListener getInstance() {
        if (instance == null) {
            synchronized (PrefsChangeListener.class) {
                if (instance == null) {
                    instance = new PrefsChangeListener();
                }
            }
        }
        return instance;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The changed key is ignored, so every change, whatever the key, triggers a full account
        // sync.
        AccountInfoSync.syncAccount();
    }
}
