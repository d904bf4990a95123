/*
 * Shares a cloud file by id, with a message, through a microblog POST and returns nothing. The
 * constructor collects the file id, the message and an optional code. microblogShare sets the
 * session header, sends, closes the unread reply and then reports cancellation.
 */
package com.cn21.ecloud.netapi.request;

import android.text.TextUtils;

import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public final class MicroblogShareRequest extends ApiRequest<Void> {

	@Override
	public Void execute(ApiSession restSession) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		return microblogShare(restSession);
	}

	/**
	 * @param fileId
	 *            被分享的文件ID
	 * @param shareFileMsg
	 *            微博分享文件发布时的留言
	 * @param microblogCode
	 *            [可选参数]第三方校验码，为空时不传
	 */
	public MicroblogShareRequest(long fileId, String shareFileMsg,
			String microblogCode) {
		super("POST");

		// TextUtils.isEmpty is true for both null and "", so either value leaves microblogCode out
		// of the request.
		if (!TextUtils.isEmpty(microblogCode)) {
			this.setRequestParam("microblogCode", microblogCode);
		}

		this.setRequestParam("fileId", String.valueOf(fileId));
		// shareFileMsg is forwarded as given, without the emptiness check applied to
		// microblogCode.
		this.setRequestParam("shareFileMsg", shareFileMsg);
	}

	/**
	 * <b>通过微博分享云端的文件</b>
	 * 
	 * @param session
	 *            表示当前会话的Session对象
	 * @return 无返回值
	 * @throws CancellationException
	 *             请求被提前取消
	 */
	public Void microblogShare(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
		setSessionHeader(session, "microblogShareFile.action");

		InputStream is = send("https://rest.storage.example/microblogShareFile.action");

		if (null != is) {
			is.close();
		}

		// This is tested only after the stream is closed, so nothing stays open when
		// CancellationException is thrown.
		if (this.mbCancelled) {
			throw new CancellationException();
		}

		// Null is the only Void value. The reply body is never parsed, so server-side errors
		// written in it are not reported.
		return null;
	}

}
