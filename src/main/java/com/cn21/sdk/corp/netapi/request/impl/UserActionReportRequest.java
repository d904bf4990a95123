/*
 * Uploads user action data and returns the server's parsed reply as an ActionRptResult. It is the
 * one POST among these requests, and its body is the caller's HttpEntity. UserActionReportAnalysis
 * parses the response. A cancelled call, an empty body or a parsed error each throw instead of
 * returning.
 */
package com.cn21.sdk.corp.netapi.request.impl;

import com.cn21.ecloud.bean.ActionRptResult;
import com.cn21.sdk.corp.netapi.Session;
import com.cn21.sdk.corp.netapi.analysis.Analysis;
import com.cn21.sdk.corp.netapi.analysis.UserActionReportAnalysis;
import com.cn21.sdk.corp.netapi.exception.CorpResponseException;
import com.cn21.sdk.corp.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.HttpEntity;

/**
 * 上报用户行为数据，返回上报开关与参数
 */
public class UserActionReportRequest extends RestfulRequest<ActionRptResult> {

	private static final String REQUEST_URI = "https://api.b.cloud.189.cn/api/userActionReport.action";
	private static final String ACTION_NAME = "api/userActionReport.action";

	public UserActionReportRequest(HttpEntity entity) {
		super("POST");
		// The entity is stored as given and sent when send runs; its content type and encoding are
		// whatever the caller set on it.
		setEntity(entity);
	}

	@Override
	public ActionRptResult send(Session session) throws CorpResponseException,
			IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		InputStream in = send(REQUEST_URI);
		if (mbCancelled)
			throw new CancellationException();
		if (in == null)
			throw new CorpResponseException("No response content!");

		UserActionReportAnalysis analysis = new UserActionReportAnalysis();
		try {
			Analysis.parser(analysis, in);
		} finally {
			in.close();
		}

		if (analysis.succeeded()) {
			return analysis.actionRptResult;
		} else {
			throw new CorpResponseException(analysis._error._code, analysis._error._message);
		}
	}
}
