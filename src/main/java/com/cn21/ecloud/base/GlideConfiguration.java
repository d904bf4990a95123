package com.cn21.ecloud.base;

import android.content.Context;

import com.bumptech.glide.g_2;
import com.bumptech.glide.h_2;
import com.bumptech.glide.load.b.b.h;
import com.cn21.ecloud.image.CloudImageLoaderFactory;

import java.io.InputStream;

/**
 *  定制cache策略
 */
public class GlideConfiguration implements com.bumptech.glide.d.a {
    private static final int maxMemory =  (int)Runtime.getRuntime().maxMemory();
    /**
     * One sixteenth of the VM heap limit. A 256 MB limit, for example, gives a 16 MB memory cache.
     */
    public static final int memoryCacheSize = maxMemory / 16;

    @Override
    public void a(Context context, h_2 builder) {
        // 自定义缓存存储位置及大小
        builder.a(new GlideDiskCacheFactory(this));
        // 自定义内存缓存机制  可设置使用内存的大小
        builder.a(new h(memoryCacheSize));
    }

    @Override
    public void a(Context context, g_2 registry) {
        // Loads of this model type are served by CloudImageLoaderFactory as InputStream data.
        registry.a(com.bumptech.glide.load.c.e.class, InputStream.class, new CloudImageLoaderFactory());
    }

}
