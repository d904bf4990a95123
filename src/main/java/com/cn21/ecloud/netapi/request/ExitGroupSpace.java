package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * Description: 私有：退出群空间<br/>
 */
public final class ExitGroupSpace extends ApiRequest<Void> {

	/**
	 * 退出群空间(POST)<br>
	 */
	@Override
	public Void execute(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
		return exitGroupSpace(session);
	}
	
	/**
	 * @param groupSpaceId 群空间ID，必需
	 */
	public ExitGroupSpace(long groupSpaceId) {
		// groupSpaceId is required. As a primitive long it is always present in the POST body.
		super("POST");
		
		//参数
		setRequestParam("groupSpaceId", String.valueOf(groupSpaceId));
	}
	
	/**
	 * 退出群空间(POST)<br>
	 * @param session 登录后的会话
	 * @return
	 * @throws ECloudResponseException        错误响应
	 * @throws ClientProtocolException        Http请求错误
	 * @throws IOException                    I/O错误
	 * @throws CancellationException          任务取消
	 * @throws IllegalArgumentException 不是合法的URL或无session
	 */
	public Void exitGroupSpace(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
		//头
		setSessionHeader(session, "v2group/exitGroupSpace.action");
		
		//映射
		String url = "https://netdisk.example/v2group/exitGroupSpace.action";
		// The reply is not read, only closed. Completion depends only on send returning and the cancel flag
		// staying false.
		InputStream is = send(url);
		try {
			if(mbCancelled)
				throw new CancellationException();
		} finally {
			if(is != null)
				is.close();
		}
		
		// Void, so null is the only value returned.
		return null;
	}
}
