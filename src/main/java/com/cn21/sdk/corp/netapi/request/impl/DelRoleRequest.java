/*
 * Deletes a role within a corporation through a GET carrying the corporation id and role id, and
 * returns the server's DelRoleResponse. send attaches session headers for the action path, calls
 * the endpoint, and rejects cancellation and empty replies. It then parses the body and throws
 * CorpResponseException with the parsed code and message when the reply is not a success.
 */
package com.cn21.sdk.corp.netapi.request.impl;

import com.cn21.sdk.corp.netapi.Session;
import com.cn21.sdk.corp.netapi.analysis.Analysis;
import com.cn21.sdk.corp.netapi.analysis.DelRoleResponseAnalysis;
import com.cn21.sdk.corp.netapi.bean.DelRoleResponse;
import com.cn21.sdk.corp.netapi.exception.CorpResponseException;
import com.cn21.sdk.corp.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 删除角色
 */
public class DelRoleRequest extends RestfulRequest<DelRoleResponse>{
	private static final String REQUEST_URI = "https://api.corpsvc.example/auth/delRole.action";
	private static final String ACTION_NAME = "auth/delRole.action";
	
	/**
	 * corpId is passed through as given, whereas roleId is written in decimal, so 9 becomes "9".
	 */
	public DelRoleRequest(String corpId, long roleId) {
		super("GET");
		setRequestParam("corpId", corpId);
		setRequestParam("roleId", String.valueOf(roleId));
	}

	@Override
	public DelRoleResponse send(Session session)
			throws CorpResponseException, ClientProtocolException, IOException,
			CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		InputStream in = send(REQUEST_URI);
		if (mbCancelled)
			throw new CancellationException();
		if (in == null)
			throw new CorpResponseException("No response content!");
		
		DelRoleResponseAnalysis delRoleResponseAnalysis = new DelRoleResponseAnalysis();
		Analysis.parser(delRoleResponseAnalysis, in);
		// The stream is closed only after parsing, since the parser reads from it.
		in.close();
		
		if (delRoleResponseAnalysis.succeeded()) {
			return delRoleResponseAnalysis.delRoleResponse;
		} else {
			throw new CorpResponseException(delRoleResponseAnalysis._error._code, delRoleResponseAnalysis._error._message);
		}
	}

}
