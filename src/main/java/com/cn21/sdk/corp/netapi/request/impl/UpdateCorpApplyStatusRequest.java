/*
 * Updates the application status of a corporate account through a GET. The reply is parsed into a
 * CorpApplyStatusResult, and a server error or a missing body becomes a CorpResponseException.
 */
package com.cn21.sdk.corp.netapi.request.impl;

import com.cn21.sdk.corp.netapi.Session;
import com.cn21.sdk.corp.netapi.analysis.Analysis;
import com.cn21.sdk.corp.netapi.analysis.CorpApplyStatusAnalysis;
import com.cn21.sdk.corp.netapi.bean.CorpApplyStatusResult;
import com.cn21.sdk.corp.netapi.exception.CorpResponseException;
import com.cn21.sdk.corp.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class UpdateCorpApplyStatusRequest extends
		RestfulRequest<CorpApplyStatusResult> {
	private final static String REQUEST_URI = "http://api-b.cloud.189.cn/admin/updateCorpApplyStatus.action";
	private final static String ACTION_NAME = "admin/updateCorpApplyStatus.action";

	/**
	 * applyStatus is converted from a long and is always sent; corpId is sent exactly as given.
	 */
	public UpdateCorpApplyStatusRequest(String corpId, long applyStatus) {
		super("GET");
		setRequestParam("corpId", corpId);
		setRequestParam("applyStatus", String.valueOf(applyStatus));
	}

	@Override
	public CorpApplyStatusResult send(Session session)
			throws CorpResponseException, ClientProtocolException, IOException,
			CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);

		InputStream is = send(REQUEST_URI);

		// The cancellation check sits between receiving the reply and parsing it, so a cancelled
		// call never returns a result.
		if (mbCancelled)
			throw new CancellationException();

		if (is != null) {
			CorpApplyStatusAnalysis analysis = new CorpApplyStatusAnalysis();
			Analysis.parser(analysis, is);
			is.close();

			// The code and message captured by the parser are carried into the exception, so
			// callers see why the update was refused.
			if (!analysis.succeeded())
				throw new CorpResponseException(analysis._error._code,
						analysis._error._message);

			return analysis.corpApplyStatusResult;
		} else {
			// A request that produced no body is reported as a failure, not as a null result.
			throw new CorpResponseException("No response content!");
		}
	}

}
