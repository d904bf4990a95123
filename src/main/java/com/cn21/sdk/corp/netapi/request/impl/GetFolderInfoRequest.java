/*
 * Fetches one corporate folder's metadata by calling the same company-file-info action as
 * GetFileInfoRequest with the corp and file ids. The reply is parsed with FolderAnalysis, so the
 * method returns a Folder or throws the server's error.
 */
package com.cn21.sdk.corp.netapi.request.impl;

import com.cn21.sdk.corp.netapi.Session;
import com.cn21.sdk.corp.netapi.analysis.Analysis;
import com.cn21.sdk.corp.netapi.analysis.FolderAnalysis;
import com.cn21.sdk.corp.netapi.bean.Folder;
import com.cn21.sdk.corp.netapi.exception.CorpResponseException;
import com.cn21.sdk.corp.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

/**
 * 获取文件夹信息
 *
 */
public class GetFolderInfoRequest extends RestfulRequest<Folder> {
    private static final String REQUEST_URI = "https://api.b.cloud.189.cn/api/getCompanyFileInfo.action";
    private static final String ACTION_NAME = "api/getCompanyFileInfo.action";

    /**
     * fileId names the folder to look up, and both ids go out as decimal text.
     */
    public GetFolderInfoRequest(long corpId, long fileId) {
        super("GET");
        setRequestParam("corpId", String.valueOf(corpId));
        setRequestParam("fileId", String.valueOf(fileId));
    }

    @Override
    public Folder send(Session session) throws CorpResponseException, IOException, CancellationException, IllegalArgumentException {
        addSessionHeaders(session, ACTION_NAME);
        InputStream is = send(REQUEST_URI);
        // Cancellation takes precedence over a null stream because it is checked first.
        if (mbCancelled) {
            throw new CancellationException();
        }
        if (is == null)
            throw new CorpResponseException("No response content!");
        
        // Choosing FolderAnalysis instead of FileAnalysis is what makes this request yield a
        // Folder from the shared action.
        FolderAnalysis result = new FolderAnalysis();
        Analysis.parser(result, is);
        is.close();
        if (result.succeeded()) {
            // result.folder is returned as parsed; a failed reply instead throws the code and
            // message from result._error.
            return result.folder;
        } else {
            throw new CorpResponseException(result._error._code, result._error._message);
        }
    }
}
