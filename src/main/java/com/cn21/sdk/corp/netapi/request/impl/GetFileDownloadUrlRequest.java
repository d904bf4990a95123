/*
 * Asks the server for a file's download URL with a GET carrying the file id, dt, the corp id and
 * an optional share id. FileDownloadUrlAnalysis parses the reply, and the method returns only the
 * URL string or throws the server's error code and message.
 */
package com.cn21.sdk.corp.netapi.request.impl;

import com.cn21.sdk.corp.netapi.Session;
import com.cn21.sdk.corp.netapi.analysis.Analysis;
import com.cn21.sdk.corp.netapi.analysis.FileDownloadUrlAnalysis;
import com.cn21.sdk.corp.netapi.exception.CorpResponseException;
import com.cn21.sdk.corp.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

/**
 * 获取文件下载url
 *
 */
public class GetFileDownloadUrlRequest extends RestfulRequest<String> {
    private static final String REQUEST_URI = "https://api.b.cloud.189.cn/api/getFileDownloadUrl.action";
    private static final String ACTION_NAME = "api/getFileDownloadUrl.action";

    /**
     * coshareId is a boxed Long so callers can pass null to leave the share out, while fileId, dt
     * and corpId are always sent as decimal text.
     */
    public GetFileDownloadUrlRequest(long fileId, long dt, long corpId, Long coshareId) {
        super("GET");
        setRequestParam("fileId", String.valueOf(fileId));
        setRequestParam("dt", String.valueOf(dt));
        setRequestParam("corpId", String.valueOf(corpId));
        // When coshareId is null, no coshareId parameter is set at all, rather than sending the
        // text "null".
        if (coshareId != null) {
        	setRequestParam("coshareId", String.valueOf(coshareId));
        }
    }

    @Override
    public String send(Session session) throws CorpResponseException, IOException, CancellationException, IllegalArgumentException {
        addSessionHeaders(session, ACTION_NAME);
        InputStream is = send(REQUEST_URI);
        // A cancelled request throws before the stream is inspected or parsed.
        if (mbCancelled) {
            throw new CancellationException();
        }
        if (is == null)
            throw new CorpResponseException("No response content!");
        
        FileDownloadUrlAnalysis result = new FileDownloadUrlAnalysis();
        Analysis.parser(result, is);
        is.close();
        if (result.succeeded()) {
            // Only the downloadUrl field of the parsed result is returned, so callers receive a
            // plain string instead of the bean.
            return result.fileDownloadUrl.downloadUrl;
        } else {
            throw new CorpResponseException(result._error._code, result._error._message);
        }
    }
}
