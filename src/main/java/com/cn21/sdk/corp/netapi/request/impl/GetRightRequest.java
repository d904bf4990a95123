/*
 * Fetches rights data for a corporation with a GET to the auth action carrying the corp id.
 * GetRightResponseAnalysis parses the reply into the returned GetRightResponse, or into a
 * CorpResponseException built from the server's code and message.
 */
package com.cn21.sdk.corp.netapi.request.impl;

import com.cn21.sdk.corp.netapi.Session;
import com.cn21.sdk.corp.netapi.analysis.Analysis;
import com.cn21.sdk.corp.netapi.analysis.GetRightResponseAnalysis;
import com.cn21.sdk.corp.netapi.bean.GetRightResponse;
import com.cn21.sdk.corp.netapi.exception.CorpResponseException;
import com.cn21.sdk.corp.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 获取指定多个操作
 *
 */
public class GetRightRequest extends RestfulRequest<GetRightResponse> {
    private static final String REQUEST_URI = "https://api.b.cloud.189.cn/auth/getRights.action";
    private static final String ACTION_NAME = "auth/getRights.action";

    /**
     * corpId arrives as a String and is passed on unchanged, unlike the request classes that take
     * a long and convert it.
     */
    public GetRightRequest(String corpId) {
        super("GET");
        setRequestParam("corpId", corpId);
    }

    /**
     * ClientProtocolException is listed separately, although as an IOException subclass it is
     * already covered by the IOException clause.
     */
    @Override
    public GetRightResponse send(Session session) throws CorpResponseException, ClientProtocolException, IOException,
                                                  CancellationException, IllegalArgumentException {
    	addSessionHeaders(session, ACTION_NAME);
    	InputStream is = send(REQUEST_URI);
        // A cancelled request throws CancellationException before the stream is checked or parsed.
        if (mbCancelled) {
            throw new CancellationException();
        }
        if (is == null)
            throw new CorpResponseException("No response content!");
        
        GetRightResponseAnalysis result = new GetRightResponseAnalysis();
        Analysis.parser(result, is);
        is.close();
        // Success returns getRightResponse; otherwise the code and message in result._error are
        // thrown.
        if (result.succeeded()) {
            return result.getRightResponse;
        } else {
            throw new CorpResponseException(result._error._code, result._error._message);
        }
    }
}
