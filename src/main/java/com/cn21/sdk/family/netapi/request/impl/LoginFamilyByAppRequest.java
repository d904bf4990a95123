/*
 * Exchanges an access token for the Session that later family-cloud calls use to sign themselves.
 * The nine-argument constructor stores the app key and secret and sends the token plus six client
 * and device fields as GET parameters. send signs with app headers, because no session exists yet,
 * then parses the body into a new Session. The seven-argument constructor ignores every argument,
 * so its request carries no parameters and null app credentials.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.UserSessionAnalysis;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 根据AccessToken 获取家庭云服务所需要的Session
 */
public class LoginFamilyByAppRequest extends RestfulRequest<Session> {
    private static final String ACTION_NAME = "family/manage/loginFamilyByApp.action";
    private static final String REQUEST_URI = "https://services.example/family/manage/loginFamilyByApp.action";

    /**
     * mAppKey and mAppSecret are used only in send to sign the request; both stay null when the
     * seven-argument constructor is used.
     */
    private String mAppKey;
    private String mAppSecret;
    
    // 不设置任何请求参数
    public LoginFamilyByAppRequest(String eAccessToken, String clientType, String model, String osFamily, String osVersion, String networkAccessMode, String telecomsOperator) {
        super("GET");
    }

    public LoginFamilyByAppRequest(String appKey,String appSecret, String eAccessToken, String clientType,String model, String osFamily, String osVersion,
    		String networkAccessMode,String telecomsOperator) {
        super("GET");

        mAppKey=appKey;
        mAppSecret=appSecret;
        // The server expects the token under the name e189AccessToken, whatever the Java parameter
        // is called.
        setRequestParam("e189AccessToken", eAccessToken);
        setRequestParam("clientType", clientType);
        setRequestParam("model", model);
        setRequestParam("osFamily", osFamily);
        setRequestParam("osVersion", osVersion);
        setRequestParam("networkAccessMode", networkAccessMode);
        setRequestParam("telecomsOperator", telecomsOperator);
    }

    @Override
    public Session send(Session session) throws FamilyResponseException,
            ClientProtocolException, IOException, CancellationException,
            IllegalArgumentException {
        // The session argument is never read; the request is authenticated by the app key and
        // secret alone.
        addAppHeaders(mAppKey,mAppSecret,ACTION_NAME);
        InputStream content = send(REQUEST_URI);

        if (mbCancelled) {
            throw new CancellationException();
        }

        if (content != null) {
            UserSessionAnalysis analysis = new UserSessionAnalysis();
            Analysis.parser(analysis, content);
            content.close();

            if (analysis.succeeded()) {
                // The result is the Session parsed from the response, not the one passed in.
                return analysis.session;
            }
            throw new FamilyResponseException(analysis._error._code, analysis._error._message);
        } else {
            // A missing body is an error, since there is no session to return.
            throw new FamilyResponseException("No response content!");
        }
    }

}
