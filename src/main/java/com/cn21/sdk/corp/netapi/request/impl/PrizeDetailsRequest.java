/*
 * Fetches prize-draw details for an activity, a task and a corporate account with a GET. The reply
 * is parsed into PrizeDetails, and a CorpResponseException is thrown when the server reports an
 * error or sends no body.
 */
package com.cn21.sdk.corp.netapi.request.impl;

import com.cn21.sdk.corp.netapi.Session;
import com.cn21.sdk.corp.netapi.analysis.Analysis;
import com.cn21.sdk.corp.netapi.analysis.PrizeDetailsAnalysis;
import com.cn21.sdk.corp.netapi.bean.PrizeDetails;
import com.cn21.sdk.corp.netapi.exception.CorpResponseException;
import com.cn21.sdk.corp.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

public class PrizeDetailsRequest extends RestfulRequest<PrizeDetails> {
	private final static String REQUEST_URI = "http://api.b.cloud.189.cn/drawPrize/comDrawPrize.action";
	private final static String ACTION_NAME = "drawPrize/comDrawPrize.action";

	public PrizeDetailsRequest(String activityId, String taskId, String corpId) {
		super("GET");

		// String.valueOf on a String argument turns null into the text null, so a missing id is
		// sent as that text rather than being left out.
		setRequestParam("activityId", String.valueOf(activityId));
		setRequestParam("taskId", String.valueOf(taskId));
		setRequestParam("corpId", String.valueOf(corpId));

	}

	@Override
	public PrizeDetails send(Session session) throws CorpResponseException,
			IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);

		InputStream is = send(REQUEST_URI);

		// A cancelled call throws here before the body is parsed.
		if (mbCancelled)
			throw new CancellationException();

		if (is != null) {
			PrizeDetailsAnalysis analysis = new PrizeDetailsAnalysis();
			Analysis.parser(analysis, is);
			is.close();

			// When parsing records a server error, its code and message are carried into the
			// exception instead of returning a partial result.
			if (!analysis.succeeded())
				throw new CorpResponseException(analysis._error._code,
						analysis._error._message);

			return analysis.prizeDetails;
		} else {
			throw new CorpResponseException("No response content!");
		}
	}

}
