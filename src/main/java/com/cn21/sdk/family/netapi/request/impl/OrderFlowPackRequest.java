/*
 * Orders a data-flow package for a family cloud, identified by familyId, package number and order
 * type sent as GET parameters. send signs with the caller's session and issues the request. If the
 * body reports failure, send throws FamilyResponseException carrying the server's code and
 * message. Success returns null, since the result type is Void.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.ErrorAnalysis;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * @hide
 * 订购流量包
 */
public class OrderFlowPackRequest extends RestfulRequest<Void> {
    private static final String ACTION_NAME = "family/broadband/orderFlowPack.action";
    private static final String REQUEST_URI = "http://services.example/family/broadband/orderFlowPack.action";

    /**
     * @Description: 订购流量包
     * @Param familyId 家庭云Id
     * @Param flowNo 流量包编号
     * @Param type 订购类型
     */
    public OrderFlowPackRequest(long familyId, int flowNo, int type) {
        super("GET");
        //必选参数
        setRequestParam("familyId", String.valueOf(familyId));
        setRequestParam("flowNo", String.valueOf(flowNo));
        setRequestParam("type", String.valueOf(type));
    }

    @Override
    public Void send(Session session)
            throws FamilyResponseException, ClientProtocolException,
            IOException, CancellationException, IllegalArgumentException {
        addSessionHeaders(session, ACTION_NAME);
        InputStream content = send(REQUEST_URI);

        if (mbCancelled) {
            throw new CancellationException();
        }

        if (content != null) {
            // ErrorAnalysis is used because only the status matters; the response body carries
            // nothing else that is read.
            ErrorAnalysis analysis = new ErrorAnalysis();
            Analysis.parser(analysis, content);
            content.close();

            if (analysis.succeeded()) {
                return null;
            }
            throw new FamilyResponseException(analysis._error._code, analysis._error._message);
        } else {
            // Unlike the other request classes, an empty body counts as success rather than an
            // error.
            return null;
        }
    }

}
