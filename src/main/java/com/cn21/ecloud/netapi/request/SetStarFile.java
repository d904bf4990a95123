/*
 * Marks a file as starred through a POST carrying fileId to the star action. setStarred, called by
 * execute, closes any reply unread and reports only whether a body came back. It returns true for
 * a non-null stream and false for null, after throwing CancellationException if the request was
 * cancelled.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public final class SetStarFile extends ApiRequest<Boolean> {
	public SetStarFile(long fileId) {
		super("POST");
		this.setRequestParam("fileId", String.valueOf(fileId));
	}

	@Override
	public Boolean execute(ApiSession session)
			throws ECloudResponseException, ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		return setStarred(session);
	}

	public Boolean setStarred(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException,
			CancellationException, IllegalArgumentException {
		this.setSessionHeader(session, "setStarFile.action");
		InputStream instream = this.send("http://gateway.example/setStarFile.action");
		if (instream != null) {
			instream.close();
		}
		if (this.mbCancelled) {
			throw new CancellationException();
		}

		// The reference to the already-closed stream is used here only for its nullness; no
		// content is read.
		return instream != null;
	}
}
