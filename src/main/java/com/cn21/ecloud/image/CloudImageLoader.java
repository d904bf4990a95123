package com.cn21.ecloud.image;

import android.content.Context;

import com.bumptech.glide.load.c.e;
import com.bumptech.glide.load.c.m;
import com.bumptech.glide.load.c.o;
import com.bumptech.glide.load.c.p;

import java.io.InputStream;

public class CloudImageLoader implements o {

    /**
     * The default factory for {@link CloudImageLoader}s.
     */
    public static class CloudImageLoaderFactory implements p<e, InputStream> {
        /**
         * This factory passes the same urlCache instance to every loader it creates.
         */
        private final m<e, e> urlCache = new m<e, e>(500);

        @Override
        public o<e, InputStream> a(Context context, com.bumptech.glide.load.c.c multiFactory) {
            return new CloudImageLoader(urlCache);
        }

        @Override
        public void yO() {

        }
    }

    private final m<e, e> urlCache;

    public CloudImageLoader() {
        // With a null urlCache, createFetcher skips the lookup and uses the given url as is.
        this(null);
    }

    public CloudImageLoader(m<e, e> urlCache) {
        this.urlCache = urlCache;
    }

    @Override
    public com.bumptech.glide.load.a.c b(Object model, int width, int height) {
        return createFetcher((e) model, width, height);
    }

    public com.bumptech.glide.load.a.c<InputStream> createFetcher(e url, int width, int height) {
        e cachedUrl = url;
        if (urlCache != null) {
            // When c returns null, the url is stored under itself. Otherwise the stored value
            // replaces url, so later fetchers reuse that earlier instance.
            cachedUrl = urlCache.c(url, 0, 0);
            if (cachedUrl == null) {
                urlCache.a(url, 0, 0, url);
            } else {
                url = cachedUrl;
            }
        }
        return new CloudImageFetcher(url, width, height);
    }

}
