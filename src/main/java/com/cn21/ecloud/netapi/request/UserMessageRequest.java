/*
 * Queries a page of the user's messages with a GET and returns the parsed UserMessage. The
 * constructor adds source and readStatus only when they are not -1, and always adds paging.
 * execute calls queryUserMessages, which sets the session header and sends. It then parses the XML
 * with UserMessageParser and returns the result or throws the server's error code and message.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.analysis.UserMessageParser;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.analysis.bean.UserMessage;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class UserMessageRequest extends ApiRequest<UserMessage> {

	@Override
	public UserMessage execute(ApiSession restSession) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		return queryUserMessages(restSession);
	}

	/**
	 * @param source [可选参数]消息来源，为-1时不传
	 * @param readStatus [可选参数]已读状态，为-1时不传
	 * @param pageNum 需要返回的列表页码
	 * @param pageSize 分页大小
	 */
	public UserMessageRequest(long source, long readStatus, long pageNum, long pageSize) {
		super("GET");
		
		// -1 marks source as absent and leaves it out. Any other value, including 0, is sent, so 3
		// becomes "3".
		if(source != -1) {
			this.setRequestParam("source", String.valueOf(source));
		}
		
		// readStatus uses the same -1 convention: -1 omits it, while 0 or 1 is sent as "0" or "1".
		if(readStatus != -1) {
			this.setRequestParam("readStatus", String.valueOf(readStatus));
		}
		
		// Paging is always sent, even when pageNum or pageSize is 0 or negative, because no range
		// check is made here.
		this.setRequestParam("pageNum", String.valueOf(pageNum));
		this.setRequestParam("pageSize", String.valueOf(pageSize));
	}

	/**
	 * 
	 * 查询用户消息
	 * 
	 * @param session 表示当前会话的Session对象
	 * @return 用户消息
	 * @throws CancellationException 请求被提前取消
	 */
	public UserMessage queryUserMessages(ApiSession session)
			throws ECloudResponseException, ClientProtocolException,
			IOException, CancellationException, IllegalArgumentException {
		setSessionHeader(session, "queryUserMessage.action");

		InputStream is = send("https://rest.storage.example/queryUserMessage.action");

		// Cancellation is checked before the null-body test, so a cancelled call throws
		// CancellationException even if nothing arrived.
		if (this.mbCancelled) {
			throw new CancellationException();
		}

		if (null == is) {
			throw new ECloudResponseException("No response content!");
		}

		UserMessageParser parser = new UserMessageParser();
		XmlParser.parser(parser, is);

		// The stream is closed after parsing but before the success check, so an error reply still
		// releases it.
		is.close();

		if (!parser.succeeded()) {
			// The parser's code and message are carried into the exception, so callers can tell
			// server-reported failures from I/O errors.
			throw new ECloudResponseException(parser.error._code, parser.error._message);
		}

		return parser.userMessage;
	}

}
