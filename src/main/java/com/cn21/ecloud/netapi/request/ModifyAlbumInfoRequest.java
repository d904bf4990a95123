/*
 * Changes an album's name and description with a GET and returns nothing. The constructor always
 * sets albumId and adds name and memo only when they are non-null. modifyAlbumInfo sets the
 * session header, sends, closes the reply unread and throws if the request was cancelled.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class ModifyAlbumInfoRequest extends ApiRequest<Void> {

	@Override
	public Void execute(ApiSession restSession) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		return modifyAlbumInfo(restSession);
	}

	/**
	 * @param albumId 相册ID
	 * @param name 相册名(可选参数)
	 * @param memo 相册描述(可选参数)
	 */
	public ModifyAlbumInfoRequest(long albumId, String name, String memo) {
		super("GET");
		
		this.setRequestParam("albumId", String.valueOf(albumId));
		// Only null counts as absent. An empty name "" is still sent as a parameter, which is
		// different from passing null.
		if(name != null)
			this.setRequestParam("name", name);
		if(memo != null)
			this.setRequestParam("memo", memo);
	}

	/**
	 * 
	 * 修改相册信息
	 * 
	 * @param session 表示当前会话的Session对象
	 * @return 无返回值
	 * @throws CancellationException 请求被提前取消
	 */
	public Void modifyAlbumInfo(ApiSession session)
			throws ECloudResponseException, ClientProtocolException, IOException,
			CancellationException, IllegalArgumentException {
		setSessionHeader(session, "photo/modifyAlbumInfo.action");

		InputStream is = send("https://rest.storage.example/photo/modifyAlbumInfo.action");

		// The body is closed without being read, so success means only that send and close did not
		// throw.
		if(is != null) 
			is.close();

		// This is checked after close, so the stream is released whether or not the call was
		// cancelled.
		if(this.mbCancelled) {
			throw new CancellationException();
		}

		return null;
	}

}
