/*
 * Fetches a QR-code URL result for a corporation with a GET carrying the corp id.
 * UserApplyURLAnalysis parses the reply into the returned QrcodeURLResult, or into a thrown
 * CorpResponseException carrying the server's code and message.
 */
package com.cn21.sdk.corp.netapi.request.impl;

import com.cn21.sdk.corp.netapi.Session;
import com.cn21.sdk.corp.netapi.analysis.Analysis;
import com.cn21.sdk.corp.netapi.analysis.UserApplyURLAnalysis;
import com.cn21.sdk.corp.netapi.bean.QrcodeURLResult;
import com.cn21.sdk.corp.netapi.exception.CorpResponseException;
import com.cn21.sdk.corp.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 获取二维码接口
 *
 */
public class GetUserApplyURLRequest extends RestfulRequest<QrcodeURLResult> {
	 private static final String REQUEST_URI = "https://api-b.cloud.189.cn/admin/getUserApplyURL.action";
	private static final String ACTION_NAME = "admin/getUserApplyURL.action";

	/**
	 * corpId is passed on as the caller's string, without conversion.
	 */
	public GetUserApplyURLRequest(String corpId) {
	    super("GET");
	    setRequestParam("corpId", corpId);
	}

	@Override
	public QrcodeURLResult send(Session session) throws CorpResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
		// Headers for the admin action are added from the session before the request goes out.
		addSessionHeaders(session, ACTION_NAME);
		InputStream is = send(REQUEST_URI);
		// A cancelled call throws here, ahead of the null-stream check.
		if (mbCancelled) {
			throw new CancellationException();
		}
		if (is == null)
			throw new CorpResponseException("No response content!");
		
		UserApplyURLAnalysis result = new UserApplyURLAnalysis();
	    Analysis.parser(result, is);
	    is.close();
	    // URLResult is returned on success; otherwise the code and message in result._error are
	    // thrown.
	    if (result.succeeded()) {
	        return result.URLResult;
	    } else {
	        throw new CorpResponseException(result._error._code, result._error._message);
	    }
	}
	
}
