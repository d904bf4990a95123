/*
 * Handles status 601 before the default checks. The body is parsed, and when parsing succeeds the
 * thrown exception's bundle carries the waiting time under "waiting_time". Every other code falls
 * through to the default 2xx range check.
 */
package com.cn21.sdk.corp.netapi.request;

import com.cn21.sdk.corp.netapi.analysis.Analysis;
import com.cn21.sdk.corp.netapi.analysis.HttpStatus601Analysis;
import com.cn21.sdk.corp.netapi.exception.CorpResponseException;

import java.io.InputStream;

public class TransferResponseStatusCodeResolver extends DefaultStatusCodeResolver {
	@Override
	public boolean handleStatusCode(int staCode, InputStream inputStream, boolean isJsonResponse) throws CorpResponseException {
		if (staCode == 601) {
			HttpStatus601Analysis analysis = new HttpStatus601Analysis();
			Analysis.parser(analysis, inputStream);
			if (analysis.succeeded()) {
				// Stays -1 when the parsed result has no message, so readers of the bundle get -1
				// for an unknown wait.
				long waitingTime = -1;
				if (null != analysis.message) {
					waitingTime = analysis.message.waitingTime;
				}
				CorpResponseException exception = new CorpResponseException("need waiting", staCode);
				exception.getBundle().putLong("waiting_time", waitingTime);
				throw exception;
			} else {
				// This branch builds the exception from the parsed error code and message only,
				// without the HTTP status.
				throw new CorpResponseException(analysis._error._code,
						analysis._error._message);
			}
		}
		
		return super.handleStatusCode(staCode, inputStream, isJsonResponse);
	}

}
