/*
 * Fetches one corporate file's metadata with a GET carrying the corp and file ids. FileAnalysis
 * parses the reply into the returned File, or the error code and message are thrown as a
 * CorpResponseException.
 */
package com.cn21.sdk.corp.netapi.request.impl;

import com.cn21.sdk.corp.netapi.Session;
import com.cn21.sdk.corp.netapi.analysis.Analysis;
import com.cn21.sdk.corp.netapi.analysis.FileAnalysis;
import com.cn21.sdk.corp.netapi.bean.File;
import com.cn21.sdk.corp.netapi.exception.CorpResponseException;
import com.cn21.sdk.corp.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

/**
 * 获取文件信息
 *
 */
public class GetFileInfoRequest extends RestfulRequest<File> {
    private static final String REQUEST_URI = "https://api.b.cloud.189.cn/api/getCompanyFileInfo.action";
    private static final String ACTION_NAME = "api/getCompanyFileInfo.action";

    /**
     * Both ids are sent as decimal text, so fileId 1001 becomes "1001".
     */
    public GetFileInfoRequest(long corpId, long fileId) {
        super("GET");
        setRequestParam("corpId", String.valueOf(corpId));
        setRequestParam("fileId", String.valueOf(fileId));
    }

    @Override
    public File send(Session session) throws CorpResponseException, IOException, CancellationException, IllegalArgumentException {
        // This request uses the same action name as GetFolderInfoRequest; only the parser chosen
        // below differs.
        addSessionHeaders(session, ACTION_NAME);
        InputStream is = send(REQUEST_URI);
        if (mbCancelled) {
            throw new CancellationException();
        }
        if (is == null)
            throw new CorpResponseException("No response content!");
        
        // FileAnalysis reads the reply as a file and fills result.file on success.
        FileAnalysis result = new FileAnalysis();
        Analysis.parser(result, is);
        is.close();
        // When succeeded() is false, the code and message in result._error are thrown instead.
        if (result.succeeded()) {
            return result.file;
        } else {
            throw new CorpResponseException(result._error._code, result._error._message);
        }
    }
}
