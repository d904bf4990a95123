/*
 * Runnable that trims all file caches through FileCache.trimAllCaches.
 */
package com.cn21.ecloud.activity;

import com.cn21.ecloud.utils.FileCache;

class MainPageCacheCleanRunnable implements Runnable {
    final MainPageActivity activity;
    
    MainPageCacheCleanRunnable(MainPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Any exception is printed and swallowed, so it never escapes run or stops the thread
        // running this.
        try {
            FileCache.trimAllCaches();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
