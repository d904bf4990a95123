package com.cn21.ecloud.common.thumbnail;

import com.cn21.common.task.Cancelable;
import com.cn21.common.task.NetApi;
import com.cn21.cache.PriorityCache;
import com.cn21.ecloud.analysis.bean.File;

import java.util.concurrent.Executor;

public class ThumbNailLoaderAgent implements ThumbNailCanceller {
    private String TAG = "ThumbNailLoaderAgent";
    private PriorityCache<Long, Cancelable> cache;
    private final int thumbWidth = 150;
    private final int thumbHeight = 150;
    private NetApi loader;
    private Executor mExecutor;
    public ThumbNailLoaderAgent(Executor mExecutor, NetApi loader) {
        this.mExecutor = mExecutor;
        this.loader = loader;
        cache = new PriorityCache<>(50, 20);
    }

    @Override
    public void cancelLoad(File file) {
        // Pending loads are keyed by file._id; a file with nothing pending is a no-op.
        Cancelable cancelable = cache.get(file._id);
        if (cancelable != null) {
            cancelable.cancel();
            loader.remove(cancelable);
            // The entry is removed only after cancel and remove, so a second cancelLoad for
            // the same file finds nothing and does nothing.
            cache.remove(file._id);
        }
    }
}
