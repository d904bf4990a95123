/*
 * Deletes one photo album by its id with a GET to the album-delete action and returns null when no
 * exception is raised.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.base.ApiRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class DeleteAlbumRequest extends ApiRequest<Void> {
	@Override
	public Void execute(ApiSession session) throws ECloudResponseException,ClientProtocolException,IOException,CancellationException,IllegalArgumentException {
		return deleteAlbum(session);
	}
	
	public DeleteAlbumRequest(long albumId) {
		super("GET");
		setRequestParam("albumId", String.valueOf(albumId));
	}

	/**
	 * The reply body is closed without being parsed. Failure surfaces only as exceptions from
	 * send, or as cancellation, which is checked after the stream is closed.
	 */
	public Void deleteAlbum(ApiSession session) throws IOException,
			ECloudResponseException, ClientProtocolException,
			CancellationException, IllegalArgumentException {
		this.setSessionHeader(session, "photo/delAlbum.action");
		InputStream in = send("http://api.storage.example/photo/delAlbum.action");
		if (in != null)
			in.close();
		if (mbCancelled) {
			throw new CancellationException();
		}
		return null;
	}
}
