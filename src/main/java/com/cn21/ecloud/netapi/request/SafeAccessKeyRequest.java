/*
 * Calls the safe access key action with only session headers and returns nothing. execute
 * delegates to getSafeAccessKey, which sends a GET request with no parameters and closes any body
 * unread. It then throws CancellationException if the request was cancelled.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class SafeAccessKeyRequest extends ApiRequest<Void> {

	@Override
	public Void execute(ApiSession session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		return getSafeAccessKey(session);
	}
	
	public SafeAccessKeyRequest(){
		super("GET");
	}
	
	public Void getSafeAccessKey(ApiSession session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		setSessionHeader(session, "getSafeAccessKey.action");
		InputStream response = send("http://service.example/getSafeAccessKey.action");
		// Nothing is parsed, so the body is only released, and a null response is accepted without
		// error.
		if(null != response){
			response.close();
		}
		
		if(mbCancelled)
			throw new CancellationException();
		return null;
	}
}
