/*
 * Submits a broadband account number and password as GET query parameters and reports only success
 * or failure. Unlike the other requests here, an empty response body counts as success. A body
 * that is present is parsed for an error, and a failure becomes a FamilyResponseException carrying
 * the server's code and message.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.ErrorAnalysis;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class BroadbandAuthRequest extends RestfulRequest<Void> {
	
	private static final String REQUEST_URI = "https://api.cloud.189.cn/family/broadband/broadbandAuth.action";
	private static final String ACTION_NAME = "family/broadband/broadbandAuth.action";


	public BroadbandAuthRequest(String broadbandNumber, String broadbandPwd) {
		super(METHOD_GET);

		// Both values go into the URL query, percent-encoded by setRequestParam.
		setRequestParam("broadbandNumber", broadbandNumber);
		setRequestParam("broadbandPwd", broadbandPwd);
	}

	
	@Override
	public Void send(Session session) throws FamilyResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		
		addSessionHeaders(session, ACTION_NAME);
		
		InputStream fis = send(REQUEST_URI);
		if (mbCancelled) {
			throw new CancellationException();
		}

		// Null means no body; that is treated as success, and null is returned.
		if (fis != null) {
			ErrorAnalysis analysis = new ErrorAnalysis();
			Analysis.parser(analysis, fis);
			fis.close();
			
			if (!analysis.succeeded()) {
				throw new FamilyResponseException(analysis._error._code, analysis._error._message);
			}
		}
		return null;
	}

}
