/*
 * Adds handling for status 601 ahead of the default checks; any other status goes to
 * DefaultResponseHandler.
 */
package com.cn21.ecloud.netapi.base;

import com.cn21.ecloud.analysis.WaitingErrorResult;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.InputStream;

public class WaitingResponseHandler extends DefaultResponseHandler {

	@Override
	public boolean handleStatusCode(int statusCode, InputStream is, boolean isJsonResponse)
			throws ECloudResponseException {
		//601 表明客户端需要等待一段时间再进行重试
		if (statusCode == 601) {
			WaitingErrorResult waitingErrorResult = new WaitingErrorResult();
			// The body is parsed as a WaitingErrorResult for 601 regardless of isJsonResponse.
			XmlParser.parser(waitingErrorResult, is);
			// On a successful parse, the thrown exception's bundle carries "waiting_time", which
			// is -1 when the body has no waiting element.
			if (waitingErrorResult.succeeded()) {
				long waitingTime = -1;
				if (waitingErrorResult.waiting != null) {
					waitingTime = waitingErrorResult.waiting.waitingTime;
				}
				ECloudResponseException exception = new ECloudResponseException("need waiting", statusCode);
				exception.getBundle().putLong("waiting_time", waitingTime);
				throw exception;
			} else {
				// Built from the parsed error code and message; unlike the other exceptions it
				// does not carry the status code.
				throw new ECloudResponseException(waitingErrorResult.error._code, waitingErrorResult.error._message);
			}
		}
		return super.handleStatusCode(statusCode, is, isJsonResponse);
	}
}
