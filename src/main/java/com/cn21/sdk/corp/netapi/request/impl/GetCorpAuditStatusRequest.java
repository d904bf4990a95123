/*
 * Fetches the audit record of one corporation from an admin/ endpoint on a different host from the
 * api/ requests, and returns it as a CorpAudit. The constructor sets only the corporation id. send
 * adds session headers for the action path, performs the GET, throws on cancellation or a missing
 * reply, and parses the stream. It then returns corpAudit or throws CorpResponseException with the
 * parsed code and message.
 */
package com.cn21.sdk.corp.netapi.request.impl;

import com.cn21.sdk.corp.netapi.Session;
import com.cn21.sdk.corp.netapi.analysis.Analysis;
import com.cn21.sdk.corp.netapi.analysis.CorpAuditStatusAnalysis;
import com.cn21.sdk.corp.netapi.bean.CorpAudit;
import com.cn21.sdk.corp.netapi.exception.CorpResponseException;
import com.cn21.sdk.corp.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 查询企业审核状态 - 获取单企业审核状态信息
 */
public class GetCorpAuditStatusRequest extends RestfulRequest<CorpAudit> {
	private static final String REQUEST_URI = "https://apib.corpsvc.example/admin/getCorpAudit.action";
	/**
	 * Matches the path of REQUEST_URI; send hands it to addSessionHeaders alongside the session.
	 */
	private static final String ACTION_NAME = "admin/getCorpAudit.action";
	
	public GetCorpAuditStatusRequest(String corpId) {
		super("GET");
		setRequestParam("corpId", corpId);
	}

	@Override
	public CorpAudit send(Session session)
			throws CorpResponseException, ClientProtocolException, IOException,
			CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		InputStream in = send(REQUEST_URI);
		if (mbCancelled)
			throw new CancellationException();
		if (in == null)
			throw new CorpResponseException("No response content!");
		
		CorpAuditStatusAnalysis corpAuditStatusAnalysis = new CorpAuditStatusAnalysis();
		Analysis.parser(corpAuditStatusAnalysis, in);
		in.close();
		
		if (corpAuditStatusAnalysis.succeeded()) {
			return corpAuditStatusAnalysis.corpAudit;
		} else {
			throw new CorpResponseException(corpAuditStatusAnalysis._error._code, corpAuditStatusAnalysis._error._message);
		}
	}

}
