/*
 * Creates a payment order for a contract by a GET to order/createOrder.action, and returns the
 * UserOrder that UserOrderParser reads from the XML reply. The constructor always sends the
 * contract id, amount, pay type, pay mode and bank id, and adds remarks only when present.
 * createOrder then sends the request, checks for cancellation and a missing body, parses the
 * reply, and raises server failures as ECloudResponseException.
 */
package com.cn21.ecloud.netapi.request;

import android.text.TextUtils;

import com.cn21.ecloud.analysis.UserOrderParser;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.analysis.bean.UserOrder;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;

public class CreateOrderRequest extends ApiRequest<UserOrder> {

    public CreateOrderRequest(long contractId, long realPayMoney, long payType, long payModeId,
            String bankId, String remarks) {
        super(HttpGet.METHOD_NAME);
        setRequestParam("contractId", String.valueOf(contractId));
        // Each long value is sent as its decimal text; for example, a realPayMoney of 1500 becomes
        // "1500", with no unit conversion here.
        setRequestParam("realPayMoney", String.valueOf(realPayMoney));
        setRequestParam("payType", String.valueOf(payType));
        setRequestParam("payModeId", String.valueOf(payModeId));
        // bankId is passed as given, with no empty check.
        setRequestParam("bankId", bankId);
        // TextUtils.isEmpty is true for both null and zero-length text, so remarks is left out in
        // either case.
        if (!TextUtils.isEmpty(remarks)) {
            setRequestParam("remarks", remarks);
        }

    }

    @Override
    public UserOrder execute(ApiSession session) throws ECloudResponseException,
            ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
        return createOrder(session);
    }

    public UserOrder createOrder(ApiSession session) throws ECloudResponseException,
            ClientProtocolException, IOException, CancellationException, IllegalArgumentException {

        String resURL = "order/createOrder.action";
        setSessionParam(session, resURL);

        String url = "https://storage.example/" + resURL;
        InputStream response = send(url);

        if (mbCancelled) {
            throw new CancellationException();
        }

        if (response == null) {
            throw new ECloudResponseException("No response content!");
        }
        UserOrderParser parser = new UserOrderParser();
        XmlParser.parser(parser, response);
        response.close();

        if (!parser.succeeded()) {
            throw new ECloudResponseException(parser.error._code,
                    parser.error._message);
        }
        return parser.userOrder;
    }
}
