/*
 * Requests a URL for uploading a new file with a GET describing the target corp, parent folder,
 * name, size and MD5. PutUploadUrlAnalysis parses the reply into the upload URL string that is
 * returned, or into an error code and message that are thrown.
 */
package com.cn21.sdk.corp.netapi.request.impl;

import com.cn21.sdk.corp.netapi.Session;
import com.cn21.sdk.corp.netapi.analysis.Analysis;
import com.cn21.sdk.corp.netapi.analysis.PutUploadUrlAnalysis;
import com.cn21.sdk.corp.netapi.exception.CorpResponseException;
import com.cn21.sdk.corp.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

/**
 * 获取文件上传url
 *
 */
public class GetPutUploadUrlRequest extends RestfulRequest<String> {
    private static final String REQUEST_URI = "https://api.b.cloud.189.cn/api/getCorpPutUploadURL.action";
    private static final String ACTION_NAME = "api/getCorpPutUploadURL.action";

    /**
     * fileName and md5 are passed through as given, while the numeric ids and size are converted
     * to decimal text, so size 2048 becomes "2048".
     */
    public GetPutUploadUrlRequest(long corpId, long parentId, String fileName, long size, String md5) {
        super("GET");
        setRequestParam("corpId", String.valueOf(corpId));
        setRequestParam("parentId", String.valueOf(parentId));
        setRequestParam("fileName", fileName);
        setRequestParam("size", String.valueOf(size));
        setRequestParam("md5", md5);
    }

    @Override
    public String send(Session session) throws CorpResponseException, IOException, CancellationException, IllegalArgumentException {
        // Session headers for this action are added before the request is sent.
        addSessionHeaders(session, ACTION_NAME);
        InputStream is = send(REQUEST_URI);
        if (mbCancelled) {
            throw new CancellationException();
        }
        if (is == null)
            throw new CorpResponseException("No response content!");
        
        PutUploadUrlAnalysis result = new PutUploadUrlAnalysis();
        Analysis.parser(result, is);
        // The stream is closed after parsing and before the outcome is checked.
        is.close();
        if (result.succeeded()) {
            // Unlike the requests that return beans, this one returns the fileUploadUrl string
            // itself.
            return result.fileUploadUrl;
        } else {
            throw new CorpResponseException(result._error._code, result._error._message);
        }
    }
}
