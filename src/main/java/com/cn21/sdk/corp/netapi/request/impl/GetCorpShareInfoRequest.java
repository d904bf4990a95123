/*
 * Fetches information about a corporate share with a GET carrying the corp and share ids.
 * CorpShareAnalysis parses the reply into the CorpShare that is returned, or into an error code
 * and message that are thrown.
 */
package com.cn21.sdk.corp.netapi.request.impl;

import com.cn21.sdk.corp.netapi.Session;
import com.cn21.sdk.corp.netapi.analysis.Analysis;
import com.cn21.sdk.corp.netapi.analysis.CorpShareAnalysis;
import com.cn21.sdk.corp.netapi.bean.CorpShare;
import com.cn21.sdk.corp.netapi.exception.CorpResponseException;
import com.cn21.sdk.corp.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

/**
 * 获取共享信息
 *
 */
public class GetCorpShareInfoRequest extends RestfulRequest<CorpShare> {
    private static final String REQUEST_URI = "https://api.b.cloud.189.cn/api/getCoshareInfo.action";
    private static final String ACTION_NAME = "api/getCoshareInfo.action";

    /**
     * Both ids are sent as decimal text, so coshareId 7 becomes "7".
     */
    public GetCorpShareInfoRequest(long corpId, long coshareId) {
        super("GET");
        setRequestParam("corpId", String.valueOf(corpId));
        setRequestParam("coshareId", String.valueOf(coshareId));
    }

    @Override
    public CorpShare send(Session session) throws CorpResponseException, IOException, CancellationException, IllegalArgumentException {
        // Headers for this action name are added from the session before send(REQUEST_URI) issues
        // the request.
        addSessionHeaders(session, ACTION_NAME);
        InputStream is = send(REQUEST_URI);
        // A cancelled request stops here, before the stream is checked for null or parsed.
        if (mbCancelled) {
            throw new CancellationException();
        }
        if (is == null)
            throw new CorpResponseException("No response content!");
        
        CorpShareAnalysis result = new CorpShareAnalysis();
        Analysis.parser(result, is);
        // The stream is closed once parsing has finished and before success is tested.
        is.close();
        // succeeded() decides between returning corpShare and throwing the code and message stored
        // in result._error.
        if (result.succeeded()) {
            return result.corpShare;
        } else {
            throw new CorpResponseException(result._error._code, result._error._message);
        }
    }
}
