/*
 * Lists shared files by running ShareListTask on the stored executor with the stored NetApi. Every
 * request goes to the network: folderId is ignored, and the request's fromCache flag is not
 * consulted here.
 */
package com.cn21.ecloud.filemanage.fileoperation.agent;

import com.cn21.common.task.NetApi;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.common.base.AsyncCallback;
import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.filetask.ShareListTask;

import java.util.concurrent.Executor;

/**
 * 分享目录操作代理。
 */
public class SharedFileOperationAgent extends FileOperationAgent {
    private String TAG = "SharedFileOperationAgent";

    private Executor mExecutor;
    private NetApi mNetApi;

    public SharedFileOperationAgent(Executor executor, NetApi netApi) {
        super(executor, netApi);
        mExecutor = executor;
        mNetApi = netApi;
    }

    @Override
    public void loadFileList(long folderId,
                             FileListRequest request, AsyncCallback<FileList> fileListCallback) {
        // The whole request is passed to ShareListTask, and its result reaches the caller's
        // callback directly.
        ShareListTask shareListTask = new ShareListTask(mNetApi, request,
                fileListCallback);
        shareListTask.executeOnExecutor(mExecutor);
    }

}
