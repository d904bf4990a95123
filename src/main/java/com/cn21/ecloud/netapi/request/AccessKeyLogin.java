/*
 * Logs a session in with an access key by sending a GET that carries a single accessKey parameter
 * to the login action and checking the XML reply. execute delegates to login, which sets the
 * session header, sends, and parses any body with a BaseXmlHandler. It throws
 * ECloudResponseException with the parsed error code and message when the handler reports failure;
 * otherwise it yields no value.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.analysis.BaseXmlHandler;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class AccessKeyLogin extends ApiRequest<Void> {
	/**
	 * The key is stored as a request parameter when the object is built, so it is already in place
	 * when execute later sends the request.
	 */
	public AccessKeyLogin(String accessKey) {
		super("GET");
		setRequestParam("accessKey", accessKey);
	}

	@Override
	public Void execute(ApiSession session)
			throws ECloudResponseException, ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		return login(session);
	}

	public Void login(ApiSession session)
			throws ECloudResponseException, ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		this.setSessionHeader(session, "safeAccessKeyLogin.action");
		InputStream instream = this.send("https://gateway.example/safeAccessKeyLogin.action");
		if (instream != null) {
			BaseXmlHandler baseXmlHandler = new BaseXmlHandler();
			XmlParser.parser(baseXmlHandler, instream);
			instream.close();
			// A null body skips parsing entirely and is not treated as an error; only a reply the
			// handler marks as failed throws here.
			if (!baseXmlHandler.succeeded()) {
				throw new ECloudResponseException(baseXmlHandler.error._code,
						baseXmlHandler.error._message);
			}
		}

		// Cancellation is checked after the reply is handled, so a cancelled login still throws
		// even when the reply parsed as a success.
		if (this.mbCancelled) {
			throw new CancellationException();
		}

		return null;
	}
}
