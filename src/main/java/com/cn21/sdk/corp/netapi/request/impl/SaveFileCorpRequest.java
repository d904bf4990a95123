/*
 * Saves the files listed in pFileIds into cFileId within a corporate account via a GET. The reply
 * body is closed unread, and cancellation is reported afterwards.
 */
package com.cn21.sdk.corp.netapi.request.impl;

import com.cn21.sdk.corp.netapi.Session;
import com.cn21.sdk.corp.netapi.exception.CorpResponseException;
import com.cn21.sdk.corp.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

public class SaveFileCorpRequest extends RestfulRequest<Void> {
	private final static String REQUEST_URI = "http://api.b.cloud.189.cn/api/saveFileP2C.action";
	private final static String ACTION_NAME = "api/saveFileP2C.action";
	
	public SaveFileCorpRequest(String pFileIdsList, String cFileId, long corpId, Integer dumpType) {
		super("GET");

		// pFileIdsList is passed through unchanged, with no joining or checking done here.
		setRequestParam("pFileIds", pFileIdsList);

		setRequestParam("cFileId", cFileId);
		
		setRequestParam("corpId", String.valueOf(corpId));


		// dumpType is optional and is left out of the query when null.
		if (dumpType != null) {
			setRequestParam("dumpType", String.valueOf(dumpType));
		}
	}

	@Override
	public Void send(Session session) throws CorpResponseException,
			IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);

		InputStream is = send(REQUEST_URI);

		// Closing comes first, so a cancelled call has already released the body when it throws.
		if (is != null) {
			is.close();
		}

		if (mbCancelled)
			throw new CancellationException();
		
		return null;
	}

}
