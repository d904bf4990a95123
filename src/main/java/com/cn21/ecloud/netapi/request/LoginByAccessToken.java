/*
 * Logs in with an access token and a description of the client, and returns the resulting
 * ApiSession. The constructor sets ten GET parameters, and execute sends them and runs a
 * UserLoginParser over the XML body. It then either returns the session the parser built or throws
 * with the server's error code and message. It is the one request here that produces a session
 * instead of using one.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.analysis.UserLoginParser;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class LoginByAccessToken extends ApiRequest<ApiSession> {
	public LoginByAccessToken(String accessToken, String clientType,
			String version, String clientSn, String model, String osFamily,
			String osVersion, String networkAccessMode,
			String telecomsOperator, String channelId) {
		super("GET");

		setRequestParam("accessToken", accessToken);
		setRequestParam("clientType", clientType);
		setRequestParam("version", version);
		setRequestParam("clientSn", clientSn);
		setRequestParam("model", model);
		setRequestParam("osFamily", osFamily);
		setRequestParam("osVersion", osVersion);
		setRequestParam("networkAccessMode", networkAccessMode);
		setRequestParam("telecomsOperator", telecomsOperator);
		setRequestParam("channelId", channelId);
	}

	@Override
	public ApiSession execute(ApiSession session)
			throws ECloudResponseException, ClientProtocolException,
			IOException, CancellationException, IllegalArgumentException {
		// Unlike the other requests, execute calls send without first calling setSessionHeader.
		InputStream response = send("https://api.files-service.example/loginByOpen189AccessToken.action");
		if (this.mbCancelled) {
			throw new CancellationException();
		}

		// A null stream means no body arrived, and it is reported as an ECloudResponseException
		// rather than as a null session.
		if (response == null) {
			throw new ECloudResponseException("No response content!");
		}

		UserLoginParser userLoginHandler = new UserLoginParser();

		XmlParser.parser(userLoginHandler, response);
		response.close();
		
		if (!userLoginHandler.succeeded()) {
			throw new ECloudResponseException(userLoginHandler.error._code,
					userLoginHandler.error._message);
		}

		return userLoginHandler.apiSession;
	}
}
