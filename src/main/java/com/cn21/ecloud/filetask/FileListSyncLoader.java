/*
 * Performs the same cache query as FileListLoader, but through a facade from
 * FileCacheFacade.create with true instead of getInstance. The result is delivered synchronously
 * to callback.onPostExecute inside execute.
 */
package com.cn21.ecloud.filetask;

import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.cache.FileCacheFacade;
import com.cn21.ecloud.common.base.AsyncCallback;
import com.cn21.ecloud.filemanage.a.FileListRequest;

/**
 * 文件列表信息读取.
 */
public class FileListSyncLoader {

    private AsyncCallback<FileList> callback;
    private FileListRequest request;

    public FileListSyncLoader(FileListRequest request, AsyncCallback<FileList> callback) {
        this.callback = callback;
        this.request = request;
    }

    public void execute() {
        // The facade is obtained with create on every execute call rather than from the shared
        // getInstance accessor.
        FileCacheFacade cacheFacade = FileCacheFacade.create(ApplicationEx.application, true);
        FileList fileList = cacheFacade.queryFileList(request.folderId, request.mediaFilter,
                request.fileType, request.sortType, request.mediaType, request.orderType);
        // callback must be non-null. There is no error handling, so an exception from the query
        // propagates to whoever called execute.
        callback.onPostExecute(fileList);
    }
}
