/*
 * Builds Glide's disk cache as a size-limited LRU cache inside the cache directory that
 * StorageManager2 reports.
 */
package com.cn21.ecloud.base;

import com.cn21.ecloud.service.StorageManager2;

import java.io.File;

/**
 * 自定义Glide磁盘缓存工厂类
 */
class GlideDiskCacheFactory implements com.bumptech.glide.load.engine.cache.DiskCache.Factory {

    final GlideConfiguration configuration;

    GlideDiskCacheFactory (GlideConfiguration glideConfiguration) {
        this.configuration = glideConfiguration;
    }

    /**
     * 为Glide创建自定义缓存，大小 250MB
     */
    @Override
    public com.bumptech.glide.load.engine.cache.DiskCache build() {
        // 262144000 bytes is 250 × 1024 × 1024, which is 250 MB; the directory comes from
        // StorageManager2 at the moment build is called.
        return com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper.get(new File(StorageManager2.getInstance().getCacheDir()),262144000);
    }

}
