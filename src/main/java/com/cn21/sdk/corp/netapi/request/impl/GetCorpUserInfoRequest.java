/*
 * Fetches corporate user information for one corp id with a GET. CorpUserInfoAnalysis turns the
 * reply into the returned CorpUserInfo, or into a thrown CorpResponseException carrying the
 * server's code and message.
 */
package com.cn21.sdk.corp.netapi.request.impl;

import com.cn21.sdk.corp.netapi.Session;
import com.cn21.sdk.corp.netapi.analysis.Analysis;
import com.cn21.sdk.corp.netapi.analysis.CorpUserInfoAnalysis;
import com.cn21.sdk.corp.netapi.bean.CorpUserInfo;
import com.cn21.sdk.corp.netapi.exception.CorpResponseException;
import com.cn21.sdk.corp.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

/**
 * 获取我的企业用户信息
 *
 */
public class GetCorpUserInfoRequest extends RestfulRequest<CorpUserInfo> {
    private static final String REQUEST_URI = "https://api.b.cloud.189.cn/api/getCorpUserInfo.action";
    private static final String ACTION_NAME = "api/getCorpUserInfo.action";

    /**
     * The only parameter is corpId, sent as decimal text, so 42 becomes "42".
     */
    public GetCorpUserInfoRequest(long corpId) {
        super("GET");
        setRequestParam("corpId", String.valueOf(corpId));
    }

    @Override
    public CorpUserInfo send(Session session) throws CorpResponseException, IOException, CancellationException, IllegalArgumentException {
        // The session's headers are attached for this action before the request is sent.
        addSessionHeaders(session, ACTION_NAME);
        InputStream is = send(REQUEST_URI);
        if (mbCancelled) {
            throw new CancellationException();
        }
        // A missing stream is reported as a CorpResponseException with a fixed message rather than
        // a server code.
        if (is == null)
            throw new CorpResponseException("No response content!");
        
        CorpUserInfoAnalysis result = new CorpUserInfoAnalysis();
        Analysis.parser(result, is);
        is.close();
        // The parsed corpUserInfo is returned only when succeeded() is true; otherwise the
        // server's code and message are thrown.
        if (result.succeeded()) {
            return result.corpUserInfo;
        } else {
            throw new CorpResponseException(result._error._code, result._error._message);
        }
    }
}
