/*
 * Routes group-space file operations to background tasks that run on the executor and NetApi given
 * to the constructor, handing each result to the caller's AsyncCallback. A folder listing that is
 * not read from the cache and not recursive first fetches the folder, and FolderCheckCallback
 * compares its revision before anything is listed. If that check passes, FolderCheckCallback calls
 * loadFileList again with a recursive, non-cache request. That second call's results go through
 * CacheUpdateCallback, which writes them to the file cache only when the request uses default
 * values. The pin, unpin and save operations start a single task each and keep no state between
 * calls.
 */
package com.cn21.ecloud.filemanage.fileoperation.agent;

import com.cn21.base.log.Logger2;
import com.cn21.common.task.NetApi;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.bean.FileListHistory;
import com.cn21.ecloud.cache.FileCacheFacade;
import com.cn21.ecloud.common.base.AsyncCallback;
import com.cn21.ecloud.common.base.DelegatingAsyncCallback;
import com.cn21.ecloud.common.base.EmptyAsyncCallback;
import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.filemanage.a.GroupFileService;
import com.cn21.ecloud.filemanage.a.GroupSpaceParams;
import com.cn21.ecloud.filemanage.exception.CacheExpiredException;
import com.cn21.ecloud.filetask.FileIdsBatchTask;
import com.cn21.ecloud.filetask.FileListQueryTask;
import com.cn21.ecloud.filetask.FileListSyncLoader;
import com.cn21.ecloud.filetask.FileMarkTask;
import com.cn21.ecloud.filetask.FolderFetchTask;
import com.cn21.ecloud.filetask.FolderMarkTask;
import com.cn21.ecloud.filetask.GroupSpaceListTask;
import com.cn21.ecloud.utils.DateUtils;

import java.util.Date;
import java.util.concurrent.Executor;

/**
 * 群空间的文件操作代理。
 */
public class GroupFileOperationAgent extends AbstractFileOperationAgent implements GroupFileService {
    /**
     * Log tag used when CacheUpdateCallback records a cache write.
     */
    private String TAG = "GroupFileOperationAgent";

    /**
     * Kept here as well as passed to super because every task started in this class is built with
     * mNetApi and run with executeOnExecutor(mExecutor).
     */
    private Executor mExecutor;
    private NetApi mNetApi;

    public GroupFileOperationAgent(Executor executor, NetApi netApi) {
        super(executor, netApi, false);
        mExecutor = executor;
        mNetApi = netApi;
    }

    @Override
    public void listGroupTopFiles(GroupSpaceParams queryParams,
                               AsyncCallback<FileList> fileListCallback) {
        GroupSpaceListTask groupSpaceListTask = new GroupSpaceListTask(mNetApi, queryParams,
                fileListCallback);
        // The group space list goes straight to the caller's callback; no cache is read or written
        // on this path.
        groupSpaceListTask.executeOnExecutor(mExecutor);
    }

    /**
     * There are three routes. fromCache goes to FileListSyncLoader on its own execute(). A
     * recursive request goes to the server and may refresh the cache. Otherwise the folder is
     * fetched first so its revision can be checked. A recursive request with mediaFilter 1 goes to
     * the server without the cache update.
     */
    @Override
    public void loadFileList(long folderId, FileListRequest request,
                              AsyncCallback<FileList> fileListCallback) {
        if (request.fromCache) {
            new FileListSyncLoader(
                    request, fileListCallback).execute();
        } else {
            if (request.recursive) {
                // Only a mediaFilter other than 1 wraps the caller's callback in
                // CacheUpdateCallback, so mediaFilter 1 results never reach updateFileCache.
                if (request.mediaFilter != 1) {
                    FileListQueryTask queryTask = new FileListQueryTask(
                            mNetApi, request,
                            new CacheUpdateCallback(request, fileListCallback));
                    queryTask.executeOnExecutor(mExecutor);
                } else {
                    new FileListQueryTask(mNetApi, request, fileListCallback).executeOnExecutor(mExecutor);
                }
            } else {
                // FolderCheckCallback either reports CacheExpiredException or calls loadFileList
                // again as a recursive request.
                new FolderFetchTask(mNetApi, folderId,
                        new FolderCheckCallback(request, fileListCallback)).executeOnExecutor(mExecutor);
            }
        }
    }

    /**
     * 修改文件属性
     */
    @Override
    public void setFileTop(long groupSpaceId, File toModify, boolean top, AsyncCallback<File> modifyFileCallback) {
        new FileMarkTask(mNetApi, groupSpaceId, toModify, top, modifyFileCallback).executeOnExecutor(mExecutor);
    }

    /**
     * 修改文件夹属性
     */
    @Override
    public void setFolderTop(long groupSpaceId, Folder toModify, boolean top, AsyncCallback<Folder> modifyFolderCallback) {
        new FolderMarkTask(mNetApi, groupSpaceId, toModify, top, modifyFolderCallback).executeOnExecutor(mExecutor);
    }

    /**
     * The files and the destination folder id go to FileIdsBatchTask unchanged, and its result
     * goes to the caller's callback.
     */
    @Override
    public void saveFiles(FileList files, String destParentFolderId, AsyncCallback<FileList> fileListCallback) {
        new FileIdsBatchTask(mNetApi, files, destParentFolderId, fileListCallback).executeOnExecutor(mExecutor);
    }

    /**
     * 更新缓存的回调
     */
    class CacheUpdateCallback extends DelegatingAsyncCallback {
        /**
         * The request that produced the result; its fields decide in updateFileCache whether the
         * list may be cached.
         */
        FileListRequest queryParams;

        public CacheUpdateCallback(FileListRequest queryParams, AsyncCallback<FileList> fileListCallback) {
            super(fileListCallback);
            this.queryParams = queryParams;
        }

        @Override
        public void onResult(Object result) {
            // The delegate is passed to super, so reaching the caller's callback is left to
            // DelegatingAsyncCallback; this override only adds the cache write.
            updateFileCache((FileList) result);
        }

        /**
         * 更新目录缓存
         */
        public void updateFileCache(FileList fileList) {
            // 当所有参数都为默认值时，将结果缓存到数据库
            if (queryParams.fileType == 0
                    && queryParams.pageNum == 1
                    && queryParams.mediaFilter == 0
                    && queryParams.mediaType == 0
                    && !queryParams.fromCache
                    && queryParams.recursive) {
                // The list is synced first, and then a FileListHistory row stores the folder id
                // and the current time as lastRefreshTime. Skipping the history row would leave
                // the list cached with no recorded refresh time.
                FileCacheFacade fileCacheFacade = FileCacheFacade.create(ApplicationEx.application, true);
                fileCacheFacade.syncFileList(queryParams.folderId, fileList, 30);
                FileListHistory fileListHistory = new FileListHistory();
                fileListHistory.folderId = queryParams.folderId;
                fileListHistory.lastRefreshTime = DateUtils.formatDateTime(new Date());
                fileCacheFacade.saveOrUpdateHistory(fileListHistory);
                Logger2.i(TAG, "更新缓存");
            }
        }
    }

    /**
     * 版本号校验
     */
    class FolderCheckCallback extends EmptyAsyncCallback {
        /**
         * The request as the caller passed it; checkFolderRevision copies it before changing any
         * flags.
         */
        FileListRequest queryParams;
        AsyncCallback<FileList> fileListCallback;

        FolderCheckCallback(FileListRequest queryParams, AsyncCallback<FileList> fileListCallback) {
            this.queryParams = queryParams;
            this.fileListCallback = fileListCallback;
        }

        @Override
        public void onError(Exception ex) {
            // A null callback is allowed, and the error is then dropped.
            if (fileListCallback != null) {
                fileListCallback.onError(ex);
            }

        }

        /**
         * Left empty so that nothing runs before the folder fetch starts.
         */
        @Override
        public void onPreExecute() {
        }

        @Override
        public void onPostExecute(Object result) {
            checkFolderRevision((Folder) result);
        }

        /**
         * 通过比对版本号来确定是否命中缓存
         */
        public void checkFolderRevision(Folder folder) {
            // For example, _rev "r2" against keywordFilter "r1" reports CacheExpiredException.
            // Equal values such as "r1" and "r1", a null folder or a null _rev all take the server
            // branch instead.
            if (folder != null
                    && folder._rev != null
                    && !folder._rev.equals(queryParams.keywordFilter)) {
                // 缓存过期
                if (fileListCallback != null) {
                    fileListCallback.onError(new CacheExpiredException());
                }
            } else {
                // 缓存命中，去服务端拉取数据
                FileListRequest request = queryParams.copy();
                // The flags are changed on the value copy() returns rather than on queryParams
                // itself.
                request.fromCache = false;
                request.recursive = true;
                // With fromCache false and recursive true, this call takes the FileListQueryTask
                // branch. That is how a request that began as non-recursive can still reach
                // updateFileCache, provided its mediaFilter is 0 and its other fields are
                // defaults.
                loadFileList(request.folderId, request, fileListCallback);
            }
        }
    }
}
