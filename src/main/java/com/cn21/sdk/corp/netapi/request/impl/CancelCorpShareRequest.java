/*
 * Cancels a collaboration space given by enterprise id and space id through a GET with session
 * headers; the reply body is closed without being parsed and the call returns null.
 */
package com.cn21.sdk.corp.netapi.request.impl;

import com.cn21.sdk.corp.netapi.Session;
import com.cn21.sdk.corp.netapi.exception.CorpResponseException;
import com.cn21.sdk.corp.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

/**
 * 取消协作空间
 */
public class CancelCorpShareRequest extends RestfulRequest<Void> {

	private static final String REQUEST_URI = "https://api.b.cloud.189.cn/api/cancelCoshare.action";
	private static final String ACTION_NAME = "api/cancelCoshare.action";

	public CancelCorpShareRequest(long corpId, long coshareId) {
		super("GET");
		setRequestParam("corpId", String.valueOf(corpId));
		setRequestParam("coshareId", String.valueOf(coshareId));
	}

	@Override
	public Void send(Session session) throws CorpResponseException,
			IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		InputStream in = send(REQUEST_URI);
		// Closing first means the response stream is released even when cancellation is thrown
		// next.
		if (in != null)
			in.close();
		if (mbCancelled)
			throw new CancellationException();
		return null;
	}
}
