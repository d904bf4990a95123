/*
 * Changes the user's nickname with one POST to the extended user info action and returns the
 * updated UserInfoExt parsed from the XML response. execute sends the request, checks for
 * cancellation, rejects an empty response, parses with UserInfoExtParser and closes the stream. A
 * parser failure becomes an ECloudResponseException with the server's code and message.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.analysis.UserInfoExtParser;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.analysis.bean.UserInfoExt;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class UpdateNickname extends ApiRequest<UserInfoExt> {
	public UpdateNickname(String nickname) {
		super("POST");

		setRequestParam("nickname", nickname);
	}

	@Override
	public UserInfoExt execute(ApiSession session)
			throws ECloudResponseException, ClientProtocolException,
			IOException, CancellationException, IllegalArgumentException {
		setSessionHeader(session,"updateUserInfoExt.action");
		
		InputStream response = send("https://api.files-service.example/updateUserInfoExt.action");
		// Cancellation is tested before the null check, so a cancelled call throws
		// CancellationException even when no body came back.
		if (this.mbCancelled) {
			throw new CancellationException();
		}

		if (response == null) {
			throw new ECloudResponseException("No response content!");
		}

		UserInfoExtParser handler = new UserInfoExtParser();
		XmlParser.parser(handler, response);
		
		response.close();
		
		if (!handler.succeeded()) {
			throw new ECloudResponseException(handler.error._code,
					handler.error._message);
		}
		
		return handler.userInfoExt;
	}

}
