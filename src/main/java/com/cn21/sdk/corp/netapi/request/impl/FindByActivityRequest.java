/*
 * Looks up prize-draw data for an activity within a corporation and returns it as a
 * FindByActicvity bean. The constructor fixes both ids as parameters. send adds session headers,
 * performs the GET, rejects cancellation and empty replies, and parses the stream with
 * FindByActivityAnalysis. It then either returns the parsed bean or throws CorpResponseException
 * with the server's code and message.
 */
package com.cn21.sdk.corp.netapi.request.impl;

import com.cn21.sdk.corp.netapi.Session;
import com.cn21.sdk.corp.netapi.analysis.Analysis;
import com.cn21.sdk.corp.netapi.analysis.FindByActivityAnalysis;
import com.cn21.sdk.corp.netapi.bean.FindByActicvity;
import com.cn21.sdk.corp.netapi.exception.CorpResponseException;
import com.cn21.sdk.corp.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

/**
 * 根据活动Id查询抽奖信息
 */
public class FindByActivityRequest extends
		RestfulRequest<FindByActicvity> {

	private static final String REQUEST_URI = "https://api.corpsvc.example/drawPrize/findByActivityId.action";
	private static final String ACTION_NAME = "drawPrize/findByActivityId.action";

	public FindByActivityRequest(String activityId, String corpId) {
		super("GET");
		// String.valueOf turns a null id into the text "null", so both parameters are always
		// present in the request.
		setRequestParam("activityId", String.valueOf(activityId));
		setRequestParam("corpId", String.valueOf(corpId));
	}

	@Override
	public FindByActicvity send(
			Session session) throws CorpResponseException, IOException,
			CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		InputStream in = send(REQUEST_URI);
		if (mbCancelled)
			throw new CancellationException();
		if (in == null)
			throw new CorpResponseException("No response content!");

		FindByActivityAnalysis findByActivityAnalysis = new FindByActivityAnalysis();
		Analysis.parser(findByActivityAnalysis, in);
		in.close();

		if (findByActivityAnalysis.succeeded()) {
			return findByActivityAnalysis.findByActicvity;
		} else {
			throw new CorpResponseException(
					findByActivityAnalysis._error._code,
					findByActivityAnalysis._error._message);
		}

	}

}
