/*
 * Treats 200 through 299 as normal and returns false for them. Any other status is turned into a
 * FamilyResponseException, built from the error parsed out of the body when possible.
 */
package com.cn21.sdk.family.netapi.request;

import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.ErrorAnalysis;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;

import java.io.InputStream;

import org.apache.http.HttpStatus;

/**
 * 只接受 2xx；其余状态码解析响应中的错误信息并抛出 {@link FamilyResponseException}.
 */
public class DefaultStatusCodeResolver implements StatusCodeResolver {

	@Override
	public boolean handleStatusCode(int staCode, InputStream inputStream, boolean isJsonResponse) throws FamilyResponseException {
		// SC_OK is 200 and SC_MULTIPLE_CHOICES is 300, so 200 to 299 fall through to return false.
		if (staCode < HttpStatus.SC_OK || staCode >= HttpStatus.SC_MULTIPLE_CHOICES) {
			if (inputStream == null) {
				throw new FamilyResponseException("StatusCode:" + staCode + " No response content!", staCode);
			}
			ErrorAnalysis errorAnalysis = new ErrorAnalysis();
			Analysis.parser(errorAnalysis, inputStream);
			// succeeded() being true here means no error element was parsed from a failure body.
			if (errorAnalysis.succeeded()) {
				throw new FamilyResponseException("StatusCode:" + staCode + " Failed to parse error message!", staCode);
			}
			// For a 404 with a parsed error, the exception carries the server's code, its message
			// and 404.
			throw new FamilyResponseException(errorAnalysis._error._code, errorAnalysis._error._message, staCode);
		}
		return false;
	}
}
