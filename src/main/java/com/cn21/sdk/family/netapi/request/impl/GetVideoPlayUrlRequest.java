/*
 * Requests a play URL for a video file and returns it wrapped in a PlayUrlResult bean. The
 * constructor turns all four numbers into query parameters. send adds session headers, issues the
 * GET, and rejects cancellation and an empty body. It parses the "playUrlResult" element,
 * returning it or throwing FamilyResponseException with the server's error code and message.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.BeanAnalysis;
import com.cn21.sdk.family.netapi.bean.PlayUrlResult;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public final class GetVideoPlayUrlRequest extends RestfulRequest<PlayUrlResult> {

	private static final String ACTION_NAME = "family/file/getVideoPlayUrl.action";
	private static final String REQUEST_URI = FamilyConfig.API_BASE_URL + ACTION_NAME;

	public GetVideoPlayUrlRequest(long familyId, long fileId, long resolution, long playMode) {
		super(METHOD_GET);
		setRequestParam("familyId", String.valueOf(familyId));
		setRequestParam("fileId", String.valueOf(fileId));
		// The resolution argument is sent under the parameter name "type", so resolution 2 becomes
		// type=2.
		setRequestParam("type", String.valueOf(resolution));
		// playMode is sent as given, and no value is checked or mapped here.
		setRequestParam("playMode", String.valueOf(playMode));
	}

	@Override
	public PlayUrlResult send(Session session) throws FamilyResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);

		InputStream fis = send(REQUEST_URI);
		if (mbCancelled) {
			throw new CancellationException();
		}

		if (fis == null) {
			throw new FamilyResponseException("No response content!");
		}

		BeanAnalysis<PlayUrlResult> analysis = new BeanAnalysis<PlayUrlResult>(PlayUrlResult.class, "playUrlResult");
		Analysis.parser(analysis, fis);
		fis.close();

		if (analysis.succeeded()) {
			return analysis.result;
		} else {
			throw new FamilyResponseException(analysis._error._code, analysis._error._message);
		}
	}
}
