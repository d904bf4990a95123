/*
 * Grants a recipient access to a corporate shared directory with a single GET request built from
 * three numeric ids. send adds session headers, calls the endpoint and closes any returned stream
 * without parsing it. It throws CancellationException if the request was cancelled and otherwise
 * returns null.
 */
package com.cn21.sdk.corp.netapi.request.impl;

import com.cn21.sdk.corp.netapi.Session;
import com.cn21.sdk.corp.netapi.exception.CorpResponseException;
import com.cn21.sdk.corp.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

/**
 * 企业共享目录授权
 */
public class DeliverCorpShareRequest extends RestfulRequest<Void> {

	private static final String REQUEST_URI = "https://api.corpsvc.example/api/deliverCoshare.action";
	private static final String ACTION_NAME = "api/deliverCoshare.action";
	
	public DeliverCorpShareRequest(long corpId, long coshareId, long reviceId) {
		super("GET");
		setRequestParam("corpId", String.valueOf(corpId));
		setRequestParam("coshareId", String.valueOf(coshareId));
		// The key is sent with this exact spelling; renaming it changes the request.
		setRequestParam("reviceId", String.valueOf(reviceId));
	}

	@Override
	public Void send(Session session) throws CorpResponseException,
			IOException, CancellationException, IllegalArgumentException {
		
		addSessionHeaders(session, ACTION_NAME);
		InputStream in = send(REQUEST_URI);
		if(in !=null)
			in.close();
		if (mbCancelled)
			throw new CancellationException();
		
		return null;
	}
}
