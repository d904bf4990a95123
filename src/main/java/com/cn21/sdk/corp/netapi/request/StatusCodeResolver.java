package com.cn21.sdk.corp.netapi.request;

import com.cn21.sdk.corp.netapi.exception.CorpResponseException;

import java.io.InputStream;

/**
 * Called once per response before the body is returned. inputStream may be null. Throwing aborts
 * the request.
 */
public interface StatusCodeResolver {
	
	/**
	 * @param statusCode
	 * @return true if statusCode has been resolved
	 */
	public boolean handleStatusCode(int statusCode, InputStream inputStream, boolean isJsonResponse) throws CorpResponseException;

}
