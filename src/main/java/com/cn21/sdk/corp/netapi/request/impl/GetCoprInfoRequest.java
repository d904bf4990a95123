/*
 * Fetches a corporation's information by id and returns it as a CorpInfo. The single id is set as
 * a parameter at construction. send adds session headers, calls the endpoint and throws on
 * cancellation or an empty reply. It then parses the stream and returns corpInfo, or throws
 * CorpResponseException with the parsed error code and message.
 */
package com.cn21.sdk.corp.netapi.request.impl;

import com.cn21.sdk.corp.netapi.Session;
import com.cn21.sdk.corp.netapi.analysis.Analysis;
import com.cn21.sdk.corp.netapi.analysis.CorpInfoAnalysis;
import com.cn21.sdk.corp.netapi.bean.CorpInfo;
import com.cn21.sdk.corp.netapi.exception.CorpResponseException;
import com.cn21.sdk.corp.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

/**
 * 根据企业Id查询企业信息
 */
public class GetCoprInfoRequest extends
		RestfulRequest<CorpInfo> {

	private static final String REQUEST_URI = "https://api.corpsvc.example/api/getCorpInfo.action";
	private static final String ACTION_NAME = "api/getCorpInfo.action";

	public GetCoprInfoRequest(long corpId) {
		super("GET");
		setRequestParam("corpId", String.valueOf(corpId));
	}

	@Override
	public CorpInfo send(Session session) throws CorpResponseException,
			IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		InputStream in = send(REQUEST_URI);
		if (mbCancelled)
			throw new CancellationException();
		if (in == null)
			throw new CorpResponseException("No response content!");

		// The local variable has the same name as its type, and in expressions a variable name
		// takes precedence, so the calls below use this instance.
		CorpInfoAnalysis CorpInfoAnalysis = new CorpInfoAnalysis();
		Analysis.parser(CorpInfoAnalysis, in);
		in.close();

		if (CorpInfoAnalysis.succeeded()) {
			return CorpInfoAnalysis.corpInfo;
		} else {
			throw new CorpResponseException(
					CorpInfoAnalysis._error._code,
					CorpInfoAnalysis._error._message);
		}

	}

}
