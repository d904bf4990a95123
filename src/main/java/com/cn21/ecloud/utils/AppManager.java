/*
 * Lazily created singleton; the synchronized getInstance makes concurrent first calls share one
 * object. init keeps the application context rather than the one passed in, so holding it does not
 * keep an Activity alive.
 */
package com.cn21.ecloud.utils;

import android.content.Context;

/**
 * 应用级的全局状态：应用上下文和调试开关
 */
public class AppManager {
    private static AppManager instance;

    private Context appContext;
    private boolean debug;

    private AppManager() {
    }

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
