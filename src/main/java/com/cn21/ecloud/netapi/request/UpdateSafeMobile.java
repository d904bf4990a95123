/*
 * Changes the user's safe mobile number, together with its verify code, through the same extended
 * user info action that UpdateNickname uses. It returns the UserInfoExt parsed from the reply. The
 * steps match that request: send, cancellation check, null check, parse with UserInfoExtParser,
 * close, then throw the error or return the result.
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

public class UpdateSafeMobile extends ApiRequest<UserInfoExt> {
	public UpdateSafeMobile(String safeMobile, String safeMobileVerifyCode) {
		super("POST");

		// Both parameters are set together in the constructor, so the number and its code always
		// travel in the same request; neither is checked for null here.
		setRequestParam("safeMobile", safeMobile);
		setRequestParam("safeMobileVerifyCode", safeMobileVerifyCode);
	}

	@Override
	public UserInfoExt execute(ApiSession session)
			throws ECloudResponseException, ClientProtocolException,
			IOException, CancellationException, IllegalArgumentException {
		setSessionHeader(session,"updateUserInfoExt.action");
		
		InputStream response = send("https://api.files-service.example/updateUserInfoExt.action");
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
