/*
 * Fetches the management roles of a corporation with a GET to the auth action carrying the corp
 * id. GetRoleResponseAnalysis parses the reply into the returned GetRolesResponse, or into an
 * error code and message that are thrown as a CorpResponseException.
 */
package com.cn21.sdk.corp.netapi.request.impl;

import com.cn21.sdk.corp.netapi.Session;
import com.cn21.sdk.corp.netapi.analysis.Analysis;
import com.cn21.sdk.corp.netapi.analysis.GetRoleResponseAnalysis;
import com.cn21.sdk.corp.netapi.bean.GetRolesResponse;
import com.cn21.sdk.corp.netapi.exception.CorpResponseException;
import com.cn21.sdk.corp.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 获取管理角色
 */
public class GetRolesRequest extends RestfulRequest<GetRolesResponse> {
	
	 private static final String REQUEST_URI = "https://api.b.cloud.189.cn/auth/getRoles.action";
	private static final String ACTION_NAME = "auth/getRoles.action";

    /**
     * corpId is sent as the caller's string, unchanged.
     */
    public GetRolesRequest(String corpId) {
        super("GET");
        setRequestParam("corpId", corpId);
    }

    @Override
    public GetRolesResponse send(Session session) throws CorpResponseException, ClientProtocolException, IOException,
                                                  CancellationException, IllegalArgumentException {
    	// Headers are attached first; then the request is sent and the cancellation flag is read.
    	addSessionHeaders(session, ACTION_NAME);
    	InputStream is = send(REQUEST_URI);
        if (mbCancelled) {
            throw new CancellationException();
        }
        if (is == null)
            throw new CorpResponseException("No response content!");
        
        // GetRoleResponseAnalysis fills getRolesResponse, which is returned when succeeded() is
        // true.
        GetRoleResponseAnalysis result = new GetRoleResponseAnalysis();
        Analysis.parser(result, is);
        // The stream is closed before the outcome is examined, so the return or the throw happens
        // after it is released.
        is.close();
        if (result.succeeded()) {
            return result.getRolesResponse;
        } else {
            throw new CorpResponseException(result._error._code, result._error._message);
        }
    }
}
