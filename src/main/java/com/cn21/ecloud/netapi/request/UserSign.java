/*
 * Performs the user sign action with a GET that has no parameters and returns the UserSignResult
 * parsed from the XML reply. execute sets the session header and sends, then throws on
 * cancellation or a null stream. It parses with UserSignResultParser, closes the stream and turns
 * a parser failure into an ECloudResponseException carrying the server's code and message.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.analysis.UserSignResultParser;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.analysis.bean.UserSignResult;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class UserSign extends ApiRequest<UserSignResult> {

	public UserSign(){
	super("GET");
	}
	
	@Override
	public UserSignResult execute(ApiSession session)
			throws ECloudResponseException, ClientProtocolException,
			IOException, CancellationException, IllegalArgumentException {
		setSessionHeader(session, "mkt/userSign.action");
		InputStream inputStream = send("https://api.files-service.example/mkt/userSign.action");
		if (mbCancelled) {
			throw new CancellationException();
		}
		if (inputStream == null) {
			throw new ECloudResponseException("No response content!");
		}

		UserSignResultParser handler = new UserSignResultParser();
		XmlParser.parser(handler,inputStream);
		inputStream.close();
		// The result is returned only after the stream is closed and the parser reports success.
		if (!handler.succeeded()) {
			throw new ECloudResponseException(handler.error._code,
					handler.error._message);
		}
		return handler.userSignResult;
	}

}
