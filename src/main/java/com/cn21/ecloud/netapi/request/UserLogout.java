/*
 * Logs the current session out with a GET that has no parameters. execute sets the session header,
 * sends, closes any body unread and returns null, or throws CancellationException if the request
 * was cancelled.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class UserLogout extends ApiRequest<Void> {

	public UserLogout(){
		super("GET");
	}
	
	@Override
	public Void execute(ApiSession session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		setSessionHeader(session, "userLogout.action");
		InputStream response = send("https://api.files-service.example/userLogout.action");
		// The body is not parsed, so a null stream is not an error here, unlike the requests that
		// expect a result.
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
