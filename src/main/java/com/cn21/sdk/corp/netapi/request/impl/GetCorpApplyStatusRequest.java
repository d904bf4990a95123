/*
 * Queries the review status of a single corporation's application and returns the parsed
 * CorpApplyStatusResult. It uses a different host from the api/ requests, under an admin/ path.
 * send attaches session headers for that path, sends the GET and rejects cancellation and empty
 * replies. It then either returns the parsed result or throws CorpResponseException built from the
 * parsed code and message.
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

/**
 * 查询单企业申请审核状态
 *
 */
public class GetCorpApplyStatusRequest extends RestfulRequest<CorpApplyStatusResult> {
    private static final String REQUEST_URI = "https://apib.corpsvc.example/admin/getCorpApplyStatus.action";
	private static final String ACTION_NAME = "admin/getCorpApplyStatus.action";
	
	/**
	 * 
	 * @param corpId 企业id
	 */
	public GetCorpApplyStatusRequest(String corpId) {
		super("GET");
		// The id is a String and is passed unchanged, with no conversion or check.
		setRequestParam("corpId", corpId);
	}

	@Override
	public CorpApplyStatusResult send(Session session)
			throws CorpResponseException, ClientProtocolException, IOException,
			CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		InputStream in = send(REQUEST_URI);
		if (mbCancelled)
			throw new CancellationException();
		if (in == null)
			throw new CorpResponseException("No response content!");
		
		CorpApplyStatusAnalysis corpApplyStatusAnalysis = new CorpApplyStatusAnalysis();
		Analysis.parser(corpApplyStatusAnalysis, in);
		// Closing follows parsing, so the parser reads from an open stream.
		in.close();
		
		if (corpApplyStatusAnalysis.succeeded()) {
			return corpApplyStatusAnalysis.corpApplyStatusResult;
		} else {
			throw new CorpResponseException(corpApplyStatusAnalysis._error._code, corpApplyStatusAnalysis._error._message);
		}
	}

}
