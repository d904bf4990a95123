/*
 * Shares a file to a mobile number and an email address with a POST carrying fileId, shareMobile
 * and shareEmail. shareFile, reached through execute, sets the session header, sends to the share
 * action and closes any reply without reading it. It throws CancellationException when cancelled
 * and otherwise returns null, so the outcome is signalled only by exceptions.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public final class ShareFile2 extends ApiRequest<Void> {
	public ShareFile2(long fileId, String shareMobile, String shareEmail) {
		super("POST");
		this.setRequestParam("fileId", String.valueOf(fileId));
		// Both contact values are set unconditionally, so a null argument is handed to
		// setRequestParam as it is.
		this.setRequestParam("shareMobile", shareMobile);
		this.setRequestParam("shareEmail", shareEmail);
	}

	@Override
	public Void execute(ApiSession session) throws ECloudResponseException, ClientProtocolException,
			IOException, CancellationException, IllegalArgumentException {
		return shareFile(session);
	}

	public Void shareFile(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException,
			CancellationException, IllegalArgumentException {
		this.setSessionHeader(session, "shareFile.action");
		InputStream instream = this.send("http://gateway.example/shareFile.action");

		if (instream != null) {
			instream.close();
		}

		if (this.mbCancelled) {
			throw new CancellationException();
		}

		return null;
	}
}
