/*
 * Turns an HTTP status into an exception. Codes from 200 to 299 pass, and handleStatusCode returns
 * false; any other code raises a CorpResponseException built from the response body. The body is
 * parsed either as JSON or by the other error parser, chosen by isJsonResponse. The thrown
 * exception always carries the HTTP status code.
 */
package com.cn21.sdk.corp.netapi.request;

import com.cn21.sdk.corp.netapi.analysis.Analysis;
import com.cn21.sdk.corp.netapi.analysis.ErrorAnalysis;
import com.cn21.sdk.corp.netapi.analysis.jsonanalysis.JsonErrorAnalysis;
import com.cn21.sdk.corp.netapi.exception.CorpResponseException;

import java.io.InputStream;

import org.apache.http.HttpStatus;

public class DefaultStatusCodeResolver implements StatusCodeResolver {

	@Override
	public boolean handleStatusCode(int staCode, InputStream inputStream, boolean isJsonResponse) throws CorpResponseException {
		// For example, 204 returns false, while 199, 302 or 404 go on to throw.
		if (staCode < HttpStatus.SC_OK || staCode >= HttpStatus.SC_MULTIPLE_CHOICES) {
			throwCorpResponseException(staCode, inputStream, isJsonResponse);
		}
		return false;
	}
	
	private void throwCorpResponseException(int staCode, InputStream inputStream, boolean isJsonResponse) throws CorpResponseException {
		// send passes a null stream when the response has no entity or content, so the message
		// then holds only the status code.
		if (inputStream == null) {
			throw new CorpResponseException("StatusCode:" 
					+ staCode
					+ " No response content!", staCode);
		} else {
			if (isJsonResponse) {
				JsonErrorAnalysis errorAnalysis = new JsonErrorAnalysis();
				Analysis.parser(errorAnalysis, inputStream);
				// When succeeded() is true, no error code is taken from the body and the message
				// only says parsing failed; otherwise the parsed _error code and message are used.
				if (errorAnalysis.succeeded()) {
					throw new CorpResponseException("StatusCode:" 
							+ staCode
							+ " Failed to parse error message!", staCode);
				} else {
					throw new CorpResponseException(errorAnalysis._error._code,
							errorAnalysis._error._message, staCode);
				}
			} else {
				// Takes the same steps as the JSON branch, but with the non-JSON error parser.
				ErrorAnalysis errorAnalysis = new ErrorAnalysis();
				Analysis.parser(errorAnalysis, inputStream);
				if (errorAnalysis.succeeded()) {
					throw new CorpResponseException("StatusCode:" 
							+ staCode
							+ " Failed to parse error message!", staCode);
				} else {
					throw new CorpResponseException(errorAnalysis._error._code,
							errorAnalysis._error._message, staCode);
				}
			}
		}
	}
}
