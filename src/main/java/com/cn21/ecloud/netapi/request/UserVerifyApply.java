/*
 * Applies for user verification of a mobile number with one POST. execute sends the mobile
 * parameter under the session header, closes any body unread and returns null, so success is the
 * absence of an exception.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class UserVerifyApply extends ApiRequest<Void> {

	public UserVerifyApply(String mobile){
		super("POST");
		// The number is sent as given, with no null or format check here.
		setRequestParam("mobile", mobile);
	}
	
	@Override
	public Void execute(ApiSession session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		setSessionHeader(session, "userVerifyApply.action");
		InputStream response = send("https://api.files-service.example/userVerifyApply.action");
		if(response != null)
		{
			response.close();
		}
		if (mbCancelled) {
			throw new CancellationException();
		}
		return null;
	}

}
