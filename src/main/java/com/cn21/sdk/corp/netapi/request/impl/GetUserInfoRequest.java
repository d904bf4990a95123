/*
 * Fetches the signed-in user's profile. The request is signed with the session and sent as a GET
 * to a fixed endpoint. The body is then parsed by UserInfoAnalysis into a UserInfo. A cancelled
 * request raises CancellationException before the body is examined, and an empty response raises
 * CorpResponseException. An error parsed from the body is rethrown with the server's code and
 * message.
 */
package com.cn21.sdk.corp.netapi.request.impl;

import com.cn21.sdk.corp.netapi.Session;
import com.cn21.sdk.corp.netapi.analysis.Analysis;
import com.cn21.sdk.corp.netapi.analysis.UserInfoAnalysis;
import com.cn21.sdk.corp.netapi.bean.UserInfo;
import com.cn21.sdk.corp.netapi.exception.CorpResponseException;
import com.cn21.sdk.corp.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

/**
 * 获取用户信息
 */
public class GetUserInfoRequest extends RestfulRequest<UserInfo> {

	private static final String REQUEST_URI = "https://api.b.cloud.189.cn/api/getUserInfo.action";
	private static final String ACTION_NAME = "api/getUserInfo.action";

	public GetUserInfoRequest() {
		super("GET");
	}

	@Override
	public UserInfo send(Session session) throws CorpResponseException,
			IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		InputStream in = send(REQUEST_URI);
		if (mbCancelled)
			throw new CancellationException();
		if (in == null)
			throw new CorpResponseException("No response content!");

		UserInfoAnalysis analysis = new UserInfoAnalysis();
		// The stream is closed in finally, so a parse failure still releases the response body.
		try {
			Analysis.parser(analysis, in);
		} finally {
			in.close();
		}

		if (analysis.succeeded()) {
			return analysis.userInfo;
		} else {
			throw new CorpResponseException(analysis._error._code, analysis._error._message);
		}
	}
}
