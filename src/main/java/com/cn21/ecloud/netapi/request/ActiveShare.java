/*
 * Sends a GET that reactivates a cancelled share named by shareId, using the logged-in session's
 * headers. The reply body is only closed and not parsed, so success means send returned and no
 * cancellation was flagged.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 她人分享列表：激活一个取消状态的分享<br/>
 */
public class ActiveShare extends ApiRequest<Void> {

	/**
	 * 激活一个取消状态的分享(GET)<br>
	 */
	@Override
	public Void execute(ApiSession session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		return activeShare(session);
	}
	
	/**
	 * @param shareId
	 */
	public ActiveShare(Long shareId) {
		// A null shareId adds no shareId parameter at all, so the request then goes out with only
		// the session headers.
		super("GET");
		
		//参数
		if(shareId != null)
			setRequestParam("shareId", String.valueOf(shareId));
	}
	
	/**
	 * 激活一个取消状态的分享(GET)<br>
	 * @param session 登录后的会话
	 * @return
	 * @throws ECloudResponseException        错误响应
	 * @throws IOException            I/O错误
	 * @throws CancellationException  任务取消
	 * @throws IllegalArgumentException 参数非法或无session
	 */
	public Void activeShare(ApiSession session) throws ECloudResponseException,
			IOException, CancellationException, IllegalArgumentException {
		//头
		setSessionHeader(session, "activeShare.action");
		
		//映射
		String url = "https://netdisk.example/activeShare.action";
		InputStream is = send(url);
		// The stream is closed before the cancel check, so it is released whether or not the
		// CancellationException follows.
		if(is != null)
			is.close();
		if(mbCancelled)
			throw new CancellationException();
		
		return null;
	}
}
