/*
 * Gives the album folder a one-list local cache on top of the inherited listing. A fromCache
 * request is answered on the calling thread from a file in app-private storage, whose name is
 * built from the current user name. Any other request runs the parent's loadFileList through
 * PicCacheUpdateCallback. That callback writes the result to the same file when the request is for
 * page 1. The cache file's name ignores the folder and the other request fields, so each page-1
 * write replaces the list stored before it.
 */
package com.cn21.ecloud.filemanage.fileoperation.agent;

import android.content.Context;

import com.cn21.base.log.Logger2;
import com.cn21.common.task.NetApi;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.common.base.AsyncCallback;
import com.cn21.ecloud.common.base.DelegatingAsyncCallback;
import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.utils.AppPreferences;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.concurrent.Executor;

/**
 * 相册目录操作代理。
 */
public class PicFileOperationAgent extends FileOperationAgent {

    public PicFileOperationAgent(Executor executor, NetApi netApi) {
        super(executor, netApi);
    }

    /**
     * With fromCache the cached first page is returned at once on the calling thread.
     * Otherwise the normal load runs and its first page is written to the cache.
     */
    @Override
    public void loadFileList(long folderId,
                             FileListRequest request, AsyncCallback<FileList> fileListCallback) {
        // No network call is made on this path, and the request's other fields are not read.
        if (request.fromCache) {
            // 从本地缓存读取文件列表
            PicFileListLoader picFileListLoader = new PicFileListLoader(request, fileListCallback);
            picFileListLoader.execute();
        } else {
            // folderId and request go to the parent unchanged; only the callback is wrapped so
            // that page-1 results get cached.
            super.loadFileList(folderId, request, new PicCacheUpdateCallback(request, fileListCallback));
        }
    }

    /**
     * Deserializes the single FileList stored for the current user. It returns null when the file
     * is absent, cannot be read or holds no FileList, because the catch swallows every exception.
     */
    private FileList readCachedFileList(Context context) {
        FileList cachedFileList = null;
        FileInputStream fileInputStream = null;
        ObjectInputStream objectInputStream = null;
        // The same name format is used in writeCachedFileList, and both methods must build the
        // same name to share one file.
        String cacheFileName = String.format("ecloud_picfile_%s.obj", AppPreferences.getUserName(context));
        try {
            fileInputStream = context.openFileInput(cacheFileName);
            objectInputStream = new ObjectInputStream(fileInputStream);
            cachedFileList = (FileList) objectInputStream.readObject();
        } catch (Exception e) {
            // 读取失败时返回 null
        } finally {
            // Each stream is closed only if it was opened, so a failure partway through leaves
            // nothing to close beyond what was created.
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
                if (objectInputStream != null) {
                    objectInputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cachedFileList;
    }

    /**
     * Serializes fileList into the per-user cache file. Errors are printed and not rethrown, so
     * the caller cannot tell whether the write took place.
     */
    private void writeCachedFileList(Context context, FileList fileList) {
        FileOutputStream fileOutputStream = null;
        ObjectOutputStream objectOutputStream = null;
        String cacheFileName = String.format("ecloud_picfile_%s.obj", AppPreferences.getUserName(context));
        try {
            // MODE_PRIVATE replaces any existing file with this name, so the file holds only the
            // latest list written.
            fileOutputStream = context.openFileOutput(cacheFileName, Context.MODE_PRIVATE);
            objectOutputStream = new ObjectOutputStream(fileOutputStream);
            objectOutputStream.writeObject(fileList);
            objectOutputStream.flush();
            objectOutputStream.close();
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Covers a failure before the close calls in the try block, so the file stream is
            // still closed then.
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 读取本地缓存的相册文件列表
     */
    public class PicFileListLoader {
        /**
         * Stored by the constructor but not read in execute(), which always loads the one per-user
         * file.
         */
        private FileListRequest queryParams;
        private AsyncCallback<FileList> fileListCallback;

        public PicFileListLoader(FileListRequest queryParams, AsyncCallback<FileList> fileListCallback) {
            this.fileListCallback = fileListCallback;
            this.queryParams = queryParams;
        }

        /**
         * Runs synchronously and calls onPostExecute directly, without onPreExecute. The value
         * passed may be null when no cache could be read.
         */
        public void execute() {
            FileList cachedFileList = readCachedFileList(ApplicationEx.application);
            fileListCallback.onPostExecute(cachedFileList);
        }
    }

    /**
     * Caches only first pages; results for any other page go to the wrapped callback with no file
     * write.
     */
    private class PicCacheUpdateCallback extends DelegatingAsyncCallback {
        FileListRequest queryParams;

        public PicCacheUpdateCallback(FileListRequest queryParams, AsyncCallback<FileList> fileListCallback) {
            super(fileListCallback);
            this.queryParams = queryParams;
        }

        @Override
        public void onResult(Object result) {
            updateFirstPageCache((FileList) result);
        }

        public void updateFirstPageCache(FileList fileList) {
            // Only page 1 is written, so the fromCache path always returns a first page.
            if (queryParams.pageNum == 1) {
                writeCachedFileList(ApplicationEx.application, fileList);
                Logger2.i("PicFileOperationAgent", "更新缓存,只缓存第一页的内容");
            }
        }
    }
}
