/*
 * A Glide module that sets a disk cache in the app's storage cache directory, a memory cache sized
 * from the heap limit, and a separate view tag id for Glide requests. It also routes GlideUrl
 * loads through the cloud image loader factory.
 */
package com.cn21.ecloud.base;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.request.target.ViewTarget;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.image.CloudImageLoader.CloudImageLoaderFactory;

import java.io.InputStream;

/**
 *  定制cache策略
 */
public class GlideConfiguration implements com.bumptech.glide.module.GlideModule {
    private static final int maxMemory =  (int)Runtime.getRuntime().maxMemory();
    /**
     * One sixteenth of the heap limit, computed once at class load; for example, a 256 MB limit
     * gives a memory cache of 16 MB.
     */
    public static final int memoryCacheSize = maxMemory / 16;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 自定义缓存存储位置及大小
        builder.setDiskCache(new GlideDiskCacheFactory(this));
        // 自定义内存缓存机制  可设置使用内存的大小
        builder.setMemoryCache(new LruResourceCache(memoryCacheSize));
        // The lists keep a row's position in an icon's own tag, so Glide keeps its request under a key.
        ViewTarget.setTagId(R.id.glide_request);
    }

    @Override
    public void registerComponents(Context context, Glide registry) {
        // Registered for GlideUrl to InputStream, so URL image loads go through the cloud loader
        // instead of Glide's default one.
        registry.register(com.bumptech.glide.load.model.GlideUrl.class, InputStream.class, new CloudImageLoaderFactory());
    }

}
