/*
 * Retrieves a list of corporations for the session, passing an integer sort code, and returns it
 * as a List of Corp. send adds session headers and sends the GET. It throws CancellationException
 * if cancelled and CorpResponseException when no stream comes back. Otherwise it parses the reply
 * and returns corpList on success, or throws with the parsed code and message.
 */
package com.cn21.sdk.corp.netapi.request.impl;

import com.cn21.sdk.corp.netapi.Session;
import com.cn21.sdk.corp.netapi.analysis.Analysis;
import com.cn21.sdk.corp.netapi.analysis.CorpListAnalysis;
import com.cn21.sdk.corp.netapi.bean.Corp;
import com.cn21.sdk.corp.netapi.exception.CorpResponseException;
import com.cn21.sdk.corp.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CancellationException;

/**
 * 查询企业列表
 */
public class GetCoprListRequest extends
		RestfulRequest<List<Corp>> {

	private static final String REQUEST_URI = "https://api.corpsvc.example/api/listCorp.action";
	private static final String ACTION_NAME = "api/listCorp.action";

	public GetCoprListRequest(int corpSort) {
		super("GET");
		
		// The sort code is sent in decimal, so 2 becomes "2"; no range check is made here.
		setRequestParam("corpSort", String.valueOf(corpSort));
	}
	
	@Override
	public List<Corp> send(Session session) throws CorpResponseException,
			IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		InputStream in = send(REQUEST_URI);
		if (mbCancelled)
			throw new CancellationException();
		if (in == null)
			throw new CorpResponseException("No response content!");

		CorpListAnalysis CorpListAnalysis = new CorpListAnalysis();
		Analysis.parser(CorpListAnalysis, in);
		in.close();

		if (CorpListAnalysis.succeeded()) {
			return CorpListAnalysis.corpList;
		} else {
			throw new CorpResponseException(
					CorpListAnalysis._error._code,
					CorpListAnalysis._error._message);
		}

	}
	
	
	
	
}
