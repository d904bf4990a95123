/*
 * Fetches the user's basic account information. The request takes no parameters. execute calls
 * getUserInfo, which sets session headers, sends a GET request and parses the XML reply with
 * UserInfoParser. It returns the parser's userInfo, or throws ECloudResponseException if the body
 * is missing or the parser reports an error.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.analysis.UserInfoParser;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.analysis.bean.UserInfo;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public final class UserInfoRequest extends ApiRequest<UserInfo> {

	@Override
	public UserInfo execute(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException,
		CancellationException, IllegalArgumentException {
		return getUserInfo(session);
	}
	
	public UserInfoRequest() {
		super("GET");
	}
	
	public UserInfo getUserInfo(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
		
		setSessionHeader(session, "getUserInfo.action");
		
		InputStream response = send("http://service.example/getUserInfo.action");
		
		// Cancellation is tested first, so a cancelled call throws CancellationException even when
		// a body came back.
		if (mbCancelled)
			throw new CancellationException();
		
		if (response == null) {
			throw new ECloudResponseException("No response content!");
		}
		
		UserInfoParser parser = new UserInfoParser();
		XmlParser.parser(parser, response);
		
		// The stream is closed before the success test, so the error path below does not leave it
		// open.
		response.close();
		
		if (!parser.succeeded()) {
			throw new ECloudResponseException(parser.error._code, parser.error._message);
		}
		
		return parser.userInfo;
	}

}
