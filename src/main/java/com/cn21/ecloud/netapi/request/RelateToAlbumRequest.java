/*
 * Links one album file to an album with a GET and returns nothing. The constructor sets both ids
 * as string parameters. relateToAlbum sets the session header, sends, closes the reply unread and
 * then throws if the request was cancelled.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class RelateToAlbumRequest extends ApiRequest<Void> {

	@Override
	public Void execute(ApiSession restSession) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		return relateToAlbum(restSession);
	}

	/**
	 * @param phFileId 相册文件ID
	 * @param albumId 相册ID
	 */
	public RelateToAlbumRequest(long phFileId, long albumId) {
		super("GET");
		
		// Both ids are required longs and are sent as their decimal strings, for example 42
		// becomes "42".
		this.setRequestParam("phFileId", String.valueOf(phFileId));
		this.setRequestParam("albumId", String.valueOf(albumId));
	}

	/**
	 * 
	 * 将相册文件关联到相册
	 * 
	 * @param session 表示当前会话的Session对象
	 * @return 无返回值
	 * @throws CancellationException 请求被提前取消
	 */
	public Void relateToAlbum(ApiSession session)
			throws ECloudResponseException, ClientProtocolException, IOException,
			CancellationException, IllegalArgumentException {
		setSessionHeader(session, "photo/relatedToAlbum.action");

		InputStream is = send("https://rest.storage.example/photo/relatedToAlbum.action");

		if(is != null) 
			is.close();

		// Cancellation is reported only after the stream is closed, so nothing stays open on that
		// path.
		if(this.mbCancelled) {
			throw new CancellationException();
		}

		// The body is never parsed, so returning means only that send and close did not throw.
		return null;
	}

}
