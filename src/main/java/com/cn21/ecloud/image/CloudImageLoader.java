/*
 * Plugs CloudImageFetcher into Glide as the loader for GlideUrl models. The factory keeps one
 * ModelCache of 500 entries and hands it to every loader it builds, so equal URLs are mapped to
 * one shared GlideUrl instance before a fetcher is created for the requested size.
 */
package com.cn21.ecloud.image;

import android.content.Context;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.InputStream;

public class CloudImageLoader implements ModelLoader {

    /**
     * The default factory for {@link CloudImageLoader}s.
     */
    public static class CloudImageLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
        /**
         * Shared by all loaders from this factory instance for the factory's whole life.
         */
        private final ModelCache<GlideUrl, GlideUrl> urlCache = new ModelCache<GlideUrl, GlideUrl>(500);

        @Override
        public ModelLoader<GlideUrl, InputStream> build(Context context, com.bumptech.glide.load.model.GenericLoaderFactory multiFactory) {
            return new CloudImageLoader(urlCache);
        }

        @Override
        public void teardown() {

        }
    }

    private final ModelCache<GlideUrl, GlideUrl> urlCache;

    /**
     * Without a cache, createFetcher passes each URL through unchanged.
     */
    public CloudImageLoader() {
        this(null);
    }

    public CloudImageLoader(ModelCache<GlideUrl, GlideUrl> urlCache) {
        this.urlCache = urlCache;
    }

    @Override
    public com.bumptech.glide.load.data.DataFetcher getResourceFetcher(Object model, int width, int height) {
        return createFetcher((GlideUrl) model, width, height);
    }

    public com.bumptech.glide.load.data.DataFetcher<InputStream> createFetcher(GlideUrl url, int width, int height) {
        GlideUrl cachedUrl = url;
        if (urlCache != null) {
            // When get returns null, the url is stored under itself. Otherwise the stored value
            // replaces url, so later fetchers reuse that earlier instance.
            cachedUrl = urlCache.get(url, 0, 0);
            if (cachedUrl == null) {
                urlCache.put(url, 0, 0, url);
            } else {
                url = cachedUrl;
            }
        }
        return new CloudImageFetcher(url, width, height);
    }

}
