/*
 * Sets an album's cover photo with a GET carrying albumId and phFileId, sent by setAlbumCover
 * through execute. The reply body is closed unread, so the server's answer is not inspected. The
 * call fails only through exceptions from send or through cancellation, and otherwise returns
 * null.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class SetAlbumCover extends ApiRequest<Void> {
	public SetAlbumCover(long albumId, long phFileId) {
		super("GET");
		this.setRequestParam("albumId", String.valueOf(albumId));
		this.setRequestParam("phFileId", String.valueOf(phFileId));
	}

	@Override
	public Void execute(ApiSession session)
			throws ECloudResponseException, ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		return setAlbumCover(session);
	}

	public Void setAlbumCover(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException,
			CancellationException, IllegalArgumentException {
		this.setSessionHeader(session, "photo/setAlbumCover.action");
		InputStream instream = this.send("http://gateway.example/photo/setAlbumCover.action");

		if (instream != null) {
			instream.close();
		}

		// Cancellation is checked after the close, so the stream is closed before a cancelled call
		// throws.
		if (this.mbCancelled) {
			throw new CancellationException();
		}

		return null;
	}
}
