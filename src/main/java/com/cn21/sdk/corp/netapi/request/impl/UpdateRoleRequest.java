/*
 * Updates a role in a corporate account with a GET that carries corpId and roleId. The reply is
 * parsed into an UpdateRoleResponse, and a server error or an empty body becomes a
 * CorpResponseException.
 */
package com.cn21.sdk.corp.netapi.request.impl;

import com.cn21.sdk.corp.netapi.Session;
import com.cn21.sdk.corp.netapi.analysis.Analysis;
import com.cn21.sdk.corp.netapi.analysis.UpdateRoleResponseAnalysis;
import com.cn21.sdk.corp.netapi.bean.UpdateRoleResponse;
import com.cn21.sdk.corp.netapi.exception.CorpResponseException;
import com.cn21.sdk.corp.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class UpdateRoleRequest extends RestfulRequest<UpdateRoleResponse> {

	private final static String REQUEST_URI = "http://api.b.cloud.189.cn/auth/updateRole.action";
	private final static String ACTION_NAME = "auth/updateRole.action";
	
	
	/**
	 * roleId is converted from a long, so it is always present, while corpId is passed as given.
	 */
	public UpdateRoleRequest(String corpId,long roleId) {
		super("GET");
		setRequestParam("corpId", corpId);
		setRequestParam("roleId", String.valueOf(roleId));
	}

	@Override
	public UpdateRoleResponse send(Session session)
			throws CorpResponseException, ClientProtocolException, IOException,
			CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);

		InputStream is = send(REQUEST_URI);

		// A cancelled call throws before any parsing is done.
		if (mbCancelled)
			throw new CancellationException();

		if (is != null) {
			UpdateRoleResponseAnalysis analysis = new UpdateRoleResponseAnalysis();
			Analysis.parser(analysis, is);
			is.close();

			// A parsed reply that reports failure is rethrown with the server's own code and
			// message.
			if (!analysis.succeeded())
				throw new CorpResponseException(analysis._error._code,
						analysis._error._message);

			return analysis.updateRoleResponse;
		} else {
			throw new CorpResponseException("No response content!");
		}
	}
}
