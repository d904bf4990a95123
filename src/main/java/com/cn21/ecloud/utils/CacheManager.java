/*
 * Releases both account-bound caches in one call, so whichever account uses them next rebuilds
 * them afresh.
 */
package com.cn21.ecloud.utils;

import com.cn21.ecloud.cache.CoverDateCache;
import com.cn21.ecloud.cache.PhotoTimeCache;

/**
 * 账号相关的内存缓存，退出登录时一并释放，下次使用时按新账号重新建立
 */
public class CacheManager {

    public static void releaseInstance() {
        PhotoTimeCache.releaseInstance();
        CoverDateCache.releaseInstance();
    }
}
