/*
 * Queries the monthly-package status of one broadband account and returns it as an
 * EnjoyPackStatusInfo. The constructor stores the account number as a GET parameter. send signs
 * the request with the caller's session, issues it, and checks for cancellation before reading the
 * body. It then parses the body and either returns the parsed info or throws
 * FamilyResponseException with the server's error code and message.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.EnjoyPackStatusInfoAnalysis;
import com.cn21.sdk.family.netapi.bean.EnjoyPackStatusInfo;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * @hide
 * 查询宽带的包月状态信息
 */
public class GetEnjoyPackStatusRequest extends
        RestfulRequest<EnjoyPackStatusInfo> {
    private static final String ACTION_NAME = "family/broadband/getEnjoyPackStatus.action";
    private static final String REQUEST_URI = "http://services.example/family/broadband/getEnjoyPackStatus.action";

    public GetEnjoyPackStatusRequest(String broadbandNo) {
        super("GET");
        //必选参数
        setRequestParam("broadbandNo", broadbandNo);
    }

    @Override
    public EnjoyPackStatusInfo send(Session session)
            throws FamilyResponseException, ClientProtocolException,
            IOException, CancellationException, IllegalArgumentException {
        // Session headers are added before the request goes out, built from ACTION_NAME rather
        // than the full REQUEST_URI.
        addSessionHeaders(session, ACTION_NAME);
        InputStream content = send(REQUEST_URI);

        // Cancellation is checked only after the network call returns, so a cancelled request
        // throws here and its body is never parsed.
        if (mbCancelled) {
            throw new CancellationException();
        }

        if (content != null) {
        	EnjoyPackStatusInfoAnalysis analysis = new EnjoyPackStatusInfoAnalysis();
            Analysis.parser(analysis, content);
            content.close();

            if (analysis.succeeded()) {
                return analysis.info;
            }
            throw new FamilyResponseException(analysis._error._code, analysis._error._message);
        } else {
            // An empty body counts as an error here, whereas OrderFlowPackRequest treats it as
            // success.
            throw new FamilyResponseException("No response content!");
        }
    }

}
