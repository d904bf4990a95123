/*
 * Tells the server with a GET that a message has arrived, and returns nothing. The constructor
 * sets the message id and, when given, the preInsert flag. messageArrive sets the session header,
 * sends, and discards the reply.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class MessageArriveRequest extends ApiRequest<Void> {

	@Override
	public Void execute(ApiSession restSession) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		return messageArrive(restSession);
	}

	/**
	 * 
	 * @param messageId
	 *            消息ID
	 * 
	 * @param preInsert
	 *            [可选参数]是否预插入消息
	 * 
	 */
	public MessageArriveRequest(String messageId, Long preInsert) {
		super("GET");

		// preInsert is a boxed Long so that null can mean absent. Null leaves the parameter out,
		// while 0 is sent as "0".
		if (preInsert != null)
			this.setRequestParam("preInsert", String.valueOf(preInsert));

		this.setRequestParam("messageId", messageId);

	}

	public Void messageArrive(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
		setSessionHeader(session, "messageArrive.action");
		InputStream is = send("https://rest.storage.example/messageArrive.action");
		// The stream is closed before the cancel check, so a cancelled request has already
		// released it.
		if (is != null)
			is.close();
		if (this.mbCancelled) {
			throw new CancellationException();
		}

		// Only null fits Void, and no field of the reply is read.
		return null;
	}

}
