/*
 * Orders a monthly package for a broadband account and returns the Long result the server reports.
 * The constructor sends the account number, package number and order type as GET parameters. send
 * signs with the caller's session, issues the request, and throws CancellationException if the
 * request was cancelled meanwhile. Otherwise it parses the body, returning the result on success
 * or throwing FamilyResponseException with the server's code and message.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.OrderEnjoyPackAnalysis;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * @hide
 * 订购用户包月
 */
public class OrderEnjoyPackRequest extends RestfulRequest<Long> {
    private static final String ACTION_NAME = "family/broadband/orderEnjoyPack.action";
    private static final String REQUEST_URI = "http://services.example/family/broadband/orderEnjoyPack.action";

    /**
     * @Description: 订购用户包月
     * @Param broadbandNumber 宽带账号
     * @Param enjoyNo 用户包月编号
     * @Param type 类型
     */
    public OrderEnjoyPackRequest(String broadbandNumber,int enjoyNo, int type) {
        super("GET");
        //必选参数
        setRequestParam("broadbandNumber", broadbandNumber);
        // Request parameters are strings, so the int values are sent in decimal; for example,
        // enjoyNo 12 and type 1 go out as "12" and "1".
        setRequestParam("enjoyNo", String.valueOf(enjoyNo));
        setRequestParam("type", String.valueOf(type));
    }

    @Override
    public Long send(Session session)
            throws FamilyResponseException, ClientProtocolException,
            IOException, CancellationException, IllegalArgumentException {
        addSessionHeaders(session, ACTION_NAME);
        InputStream content = send(REQUEST_URI);

        if (mbCancelled) {
            throw new CancellationException();
        }

        if (content != null) {
            OrderEnjoyPackAnalysis analysis = new OrderEnjoyPackAnalysis();
            Analysis.parser(analysis, content);
            content.close();

            if (analysis.succeeded()) {
                // analysis.result is boxed, so if the parser left it unset the caller receives
                // null.
                return analysis.result;
            }
            throw new FamilyResponseException(analysis._error._code, analysis._error._message);
        } else {
            // A missing body is an error because no result can be returned.
            throw new FamilyResponseException("No response content!");
        }
    }

}
