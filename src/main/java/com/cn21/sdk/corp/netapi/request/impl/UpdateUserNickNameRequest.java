/*
 * Changes the user's nickname and returns the updated extended profile. The new name is the only
 * request parameter. send signs and issues the GET, and UserInfoExtAnalysis turns the body into a
 * UserInfoExt. A cancelled call, an empty body and a server error reported in the body each end in
 * an exception instead of a result.
 */
package com.cn21.sdk.corp.netapi.request.impl;

import com.cn21.sdk.corp.netapi.Session;
import com.cn21.sdk.corp.netapi.analysis.Analysis;
import com.cn21.sdk.corp.netapi.analysis.UserInfoExtAnalysis;
import com.cn21.sdk.corp.netapi.bean.UserInfoExt;
import com.cn21.sdk.corp.netapi.exception.CorpResponseException;
import com.cn21.sdk.corp.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

/**
 * 修改用户昵称
 */
public class UpdateUserNickNameRequest extends RestfulRequest<UserInfoExt> {

	private static final String REQUEST_URI = "https://api.b.cloud.189.cn/api/updateUserNickName.action";
	private static final String ACTION_NAME = "api/updateUserNickName.action";

	public UpdateUserNickNameRequest(String nickName) {
		super("GET");
		// nickName is sent exactly as passed; no trimming or length check happens here.
		setRequestParam("nickName", nickName);
	}

	@Override
	public UserInfoExt send(Session session) throws CorpResponseException,
			IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		InputStream in = send(REQUEST_URI);
		if (mbCancelled)
			throw new CancellationException();
		if (in == null)
			throw new CorpResponseException("No response content!");

		UserInfoExtAnalysis analysis = new UserInfoExtAnalysis();
		try {
			Analysis.parser(analysis, in);
		} finally {
			in.close();
		}

		if (analysis.succeeded()) {
			return analysis.userInfoExt;
		} else {
			throw new CorpResponseException(analysis._error._code, analysis._error._message);
		}
	}
}
