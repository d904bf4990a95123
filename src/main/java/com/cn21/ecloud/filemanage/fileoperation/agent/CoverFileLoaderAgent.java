/*
 * Queues photo cover list requests, keyed by page number, and runs them one at a time on the given
 * Executor. load adds a request unless one with the same pageNum is already pending. startNextLoad
 * runs the head of pendingLoads with a CoverLoadCallback. On success or error that callback
 * removes the item through finishLoad, which then starts the next one. Successful results that
 * carry cover files are grouped by date and cached as month or year groups in CoverDateCache
 * before the caller's callback sees them.
 */
package com.cn21.ecloud.filemanage.fileoperation.agent;

import android.util.Log;

import com.cn21.common.task.NetApi;
import com.cn21.ecloud.analysis.bean.PhotoCoverList;
import com.cn21.ecloud.bean.CoverFileDateBean;
import com.cn21.ecloud.cache.CoverDateCache;
import com.cn21.ecloud.common.base.AsyncCallback;
import com.cn21.ecloud.common.base.DelegatingAsyncCallback;
import com.cn21.ecloud.filemanage.a.CoverFileLoader;
import com.cn21.ecloud.filemanage.a.FileListFilter;
import com.cn21.ecloud.filetask.PhotoCoverListTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class CoverFileLoaderAgent implements CoverFileLoader {
    
    private String TAG = "CoverFileLoaderAgent";
    
    private Executor mExecutor;
    private NetApi apiClient;
    
    /**
     * This is the queue shared by every method. Its head is the running item, or the next one to
     * run.
     */
    private final List<CoverLoadItem> pendingLoads = new ArrayList<CoverLoadItem>();
    
    public CoverFileLoaderAgent(Executor executor, NetApi client) {
        mExecutor = executor;
        apiClient = client;
    }

    @Override
    public void load(final FileListFilter filter,
            final AsyncCallback<PhotoCoverList> callback) {
        
        // A request repeating a pending pageNum is dropped. Its callback is never called, and only
        // the first request's callback hears about that page.
        CoverLoadItem existed = findPendingLoad(filter.pageNum);
        if(existed != null) {
            return;
        }
        
        CoverLoadItem item = new CoverLoadItem();
        item.request = filter;
        item.callback = callback;
        
        pendingLoads.add(item);
        // If a task is already running, the new item waits, and finishLoad starts it once the
        // items ahead of it are done.
        if(!hasActiveLoad()) {
            startNextLoad();
        }
    }
    
    // Loads run one at a time, always starting with the first queued item
    private void startNextLoad() {
        if(pendingLoads.isEmpty()) {
            return;
        }
        // The head item is always the one started. A failed head item is removed, so the queue
        // moves on to later items.
        CoverLoadItem next = pendingLoads.get(0);
        
        // The callback keeps the request so that it can find this item again by pageNum when the
        // task ends.
        next.task = new PhotoCoverListTask(apiClient, next.request, new CoverLoadCallback(next.request, next.callback));
        next.task.executeOn(mExecutor, new Void[0]);
    }
    
    /**
     * This clears the running marker, but removes the item only when removePending is true. Errors
     * and null results also remove the item.
     */
    private void finishLoad(int startIndex, boolean removePending) {
        CoverLoadItem item = findPendingLoad(startIndex);
        if(item != null) {
            item.task = null;
            if(removePending) {
                Log.v(TAG, "remove== " + item.request.beginDate);
                pendingLoads.remove(item);
            }
        }
        // If the item was removed, this starts the new head. If it was kept, the same head would
        // run again.
        if(!hasActiveLoad()) {
            startNextLoad();
        }
    }
    
    /**
     * Returns the first pending item whose request.pageNum equals the argument, or null when none
     * matches.
     */
    private CoverLoadItem findPendingLoad(int startIndex) {
        CoverLoadItem found = null;
        
        for (CoverLoadItem item : pendingLoads) {
            if(item.request.pageNum == startIndex) {
                found = item;
                break;
            }
        }
        
        return found;
    }
    
    /**
     * An item counts as running while its task field is set: startNextLoad sets it and finishLoad
     * clears it.
     */
    private boolean hasActiveLoad() {
        boolean has = false;
        for (CoverLoadItem item : pendingLoads) {
            if(item.task != null) {
                has = true;
                break;
            }
        }
        return has;
    }
    
    private class CoverLoadItem {
        public PhotoCoverListTask task;
        public FileListFilter request;
        public AsyncCallback<PhotoCoverList> callback;
    }
    
    class CoverLoadCallback extends DelegatingAsyncCallback<PhotoCoverList> {
        FileListFilter request;
        
        public CoverLoadCallback(FileListFilter request, AsyncCallback<PhotoCoverList> callback) {
            super(callback);
            this.request = request;
        }
        
        @Override
        public void onError(Exception error) {
            super.onError(error);
            // The caller's onError runs first, then the item is dropped and the queue moves on.
            finishLoad(request.pageNum, true);
        }
        
        @Override
        public void onPostExecute(PhotoCoverList result) {
            // Goes through handleResult so that the date groups are cached before the caller is
            // notified.
            handleResult(result);
        }
        
        public void handleResult(PhotoCoverList list) {
            Log.v(TAG, "result== " + list);
            if(list != null && list.coverFiles != null) {
                List<CoverFileDateBean> groups = CoverDateCache.getInstance().groupFilesByDate(list.coverFiles, request.timeType);
                // timeType 1 caches month groups and 2 caches year groups. Any other value groups
                // the files but caches nothing.
                if(request.timeType == 1) {
                    CoverDateCache.getInstance().cacheMonthGroups(groups);
                }
                else if(request.timeType == 2) {
                    CoverDateCache.getInstance().cacheYearGroups(groups);
                }
            }
            
            // A null list is still passed on to the caller, and the item is removed in every case.
            super.onPostExecute(list);
            finishLoad(request.pageNum, true);

        }
    }
	
}
