/*
 * Creates a collaboration space under an enterprise with the given name and returns it as parsed
 * from the reply. send adds session headers and runs the GET, throws on cancellation or an empty
 * body, parses the stream, and maps a reported failure to CorpResponseException.
 */
package com.cn21.sdk.corp.netapi.request.impl;

import com.cn21.sdk.corp.netapi.Session;
import com.cn21.sdk.corp.netapi.analysis.Analysis;
import com.cn21.sdk.corp.netapi.analysis.CorpShareAnalysis;
import com.cn21.sdk.corp.netapi.bean.CorpShare;
import com.cn21.sdk.corp.netapi.exception.CorpResponseException;
import com.cn21.sdk.corp.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

/**
 * 创建协作空间
 */
public class CreateCorpShareRequest extends RestfulRequest<CorpShare> {

	private static final String REQUEST_URI = "https://api.b.cloud.189.cn/api/createCoshare.action";
	private static final String ACTION_NAME = "api/createCoshare.action";

	public CreateCorpShareRequest(long corpId, String coshareName) {
		super("GET");
		setRequestParam("corpId", String.valueOf(corpId));
		// The name goes out unchanged; no check is made here for null or empty names.
		setRequestParam("coshareName", coshareName);
	}

	@Override
	public CorpShare send(Session session) throws CorpResponseException,
			IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		InputStream in = send(REQUEST_URI);
		if (mbCancelled)
			throw new CancellationException();
		if (in == null)
			throw new CorpResponseException("No response content!");

		CorpShareAnalysis analysis = new CorpShareAnalysis();
		Analysis.parser(analysis, in);
		in.close();

		// The space is returned only when the parsed reply reports success; a failure carries the
		// server's code and message.
		if (analysis.succeeded()) {
			return analysis.corpShare;
		} else {
			throw new CorpResponseException(analysis._error._code, analysis._error._message);
		}
	}
}
