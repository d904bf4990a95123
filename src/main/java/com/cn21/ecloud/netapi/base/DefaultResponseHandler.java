/*
 * Turns any non-2xx status into ECloudResponseException, parsing the body as an error document
 * when there is one, and returns false without reading the stream for 2xx. When isJsonResponse is
 * set the body goes to ApiErrorResult through XmlParser.parseStream; otherwise it goes to
 * BaseXmlHandler. If the parsed result reports success, no error code was found and the exception
 * carries only the status code and a generic message.
 */
package com.cn21.ecloud.netapi.base;

import com.cn21.ecloud.analysis.BaseXmlHandler;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.analysis.response.ApiErrorResult;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.InputStream;

public class DefaultResponseHandler implements StatusCodeHandler {

	@Override
	public boolean handleStatusCode(int statusCode, InputStream is, boolean isJsonResponse)
			throws ECloudResponseException {
		// 200–299 pass; 199, 300, 404 and 500 all throw.
		if (statusCode < 200 || statusCode >= 300) {
			throwECloudResponseException(statusCode, is, isJsonResponse);
		}
		return false;
	}

	private void throwECloudResponseException(int statusCode, InputStream is, boolean isJsonResponse)
			throws ECloudResponseException {

		// A response without an entity reaches here as null, and no parse is attempted.
		if (is == null)
			throw new ECloudResponseException("StatusCode:" + statusCode + " No response content!", statusCode);

		if (isJsonResponse) {
			ApiErrorResult errorResult = new ApiErrorResult();
			XmlParser.parseStream(errorResult, is);

			// 如果解析错误xml失败，说明需要其它处理错误的类继承实现返回状态码处理接口（StatusCodeHandler）
			if (errorResult.succeeded())
				throw new ECloudResponseException("StatusCode:" + statusCode + " Failed to parse error message!", statusCode);
			else throw new ECloudResponseException(errorResult.errorMessage._code, errorResult.errorMessage._message, statusCode);
		}

		// Non-JSON path; the error's code and message come from xmlHandler.error.
		BaseXmlHandler xmlHandler = new BaseXmlHandler();
		XmlParser.parser(xmlHandler, is);

		// 如果解析错误xml失败，说明需要其它处理错误的类继承实现返回状态码处理接口（StatusCodeHandler）
		if (xmlHandler.succeeded())
			throw new ECloudResponseException("StatusCode:" + statusCode + " Failed to parse error message!", statusCode);
		else throw new ECloudResponseException(xmlHandler.error._code, xmlHandler.error._message, statusCode);
	}
}
