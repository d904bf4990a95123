/*
 * Creates a formal family for the session's user with a GET, optionally tied to a broadband
 * number. The reply is parsed into the new Family, or the server's error code and message are
 * thrown.
 */
package com.cn21.sdk.family.netapi.request.impl;

import android.text.TextUtils;

import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.FamilyAnalysis;
import com.cn21.sdk.family.netapi.bean.Family;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class CreateFormalFamilyRequest extends RestfulRequest<Family>{
	
	private static final String REQUEST_URI = "http://api.cloud.189.cn/family/manage/createFormalFamily.action";
	private static final String ACTION_NAME = "family/manage/createFormalFamily.action";

	public CreateFormalFamilyRequest(String broadbandNumber) {
		super(METHOD_GET);

		// A null or empty number sends no parameter, so the request URL has no query string.
		if ( !TextUtils.isEmpty(broadbandNumber) ) {
			setRequestParam("broadbandNumber", broadbandNumber);
		}
	}

	@Override
	public Family send(Session session) throws FamilyResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		
		// Headers are computed from the action path and set before the base send runs the request.
		addSessionHeaders(session, ACTION_NAME);
		
		InputStream fis = send(REQUEST_URI);
		if (mbCancelled) {
			throw new CancellationException();
		}

		// An empty body is an error for this call.
		if (fis == null) {
			throw new FamilyResponseException("No response content!");
		}

		FamilyAnalysis analysis = new FamilyAnalysis();
		Analysis.parser(analysis, fis);
		fis.close();

		if (analysis.succeeded()) {
			return analysis.family;
		} else {
			throw new FamilyResponseException(analysis._error._code, analysis._error._message);
		}
	}
}
