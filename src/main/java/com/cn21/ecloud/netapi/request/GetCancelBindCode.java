/*
 * Asks the server over GET to issue the verification code used to cancel a binding. The request
 * carries no parameters, only the session headers for getCancelBindCode.action, and the reply body
 * is closed unread.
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
 * 通过密码获取取消绑定的验证码<br/>
 */
public class GetCancelBindCode extends ApiRequest<Void> {

	/**
	 * 通过手机短信密码获取取消绑定的验证码(GET)<br>
	 */
	@Override
	public Void execute(ApiSession session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		return getCancelBindCode(session);
	}

	public GetCancelBindCode() {
		// Nothing is configured beyond the HTTP method, so all context comes from the session
		// passed to execute.
		super("GET");
	}
	
	/**
	 * 通过手机短信密码获取取消绑定的验证码(GET)<br>
	 * @param session 登录后的会话
	 * @return
	 * @throws ECloudResponseException        错误响应
	 * @throws IOException            I/O错误
	 * @throws CancellationException  任务取消
	 * @throws IllegalArgumentException 参数非法或无session
	 */
	public Void getCancelBindCode(ApiSession session) throws ECloudResponseException,
			IOException, CancellationException, IllegalArgumentException {
		// 头
		setSessionHeader(session, "getCancelBindCode.action");

		// 映射
		String url = "https://netdisk.example/getCancelBindCode.action";
		InputStream is = send(url);
		// Closing happens before the cancel check, so a cancelled call still releases the stream.
		if (is != null)
			is.close();
		if (mbCancelled)
			throw new CancellationException();

		return null;
	}
}
