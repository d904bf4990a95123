/*
 * Claims points for a user task identified by taskId and returns the parsed result. The
 * constructor records taskId as a GET parameter. execute runs grantCoin, which sets the session
 * headers, sends the call over HTTPS and parses the XML reply with GrantCoinResultParser. A
 * failure reported by the parser becomes an ECloudResponseException carrying the server's code and
 * message.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.analysis.GrantCoinResultParser;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.analysis.bean.GrantCoinResult;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/** 
 * 用户领取积分。
 */
public class GrantCoinRequest extends ApiRequest<GrantCoinResult> {

	@Override
	public GrantCoinResult execute(ApiSession session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		return grantCoin(session);
	}

	public GrantCoinRequest(String taskId){
		super("GET");
		setRequestParam("taskId", taskId);
	}
	
	public GrantCoinResult grantCoin(ApiSession session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		setSessionHeader(session, "mkt/grantCoin.action");
				
		InputStream response = send("https://service.example/mkt/grantCoin.action");
				
		// Cancellation is checked before the null test, so a cancelled call raises
		// CancellationException even when no body came back.
		if (mbCancelled)
			throw new CancellationException();
		if (response == null) {
			throw new ECloudResponseException("No response content!");
		}
		
		GrantCoinResultParser parser = new GrantCoinResultParser();
		XmlParser.parser(parser, response);
		
		response.close();
		
		if(!parser.succeeded()){
			throw new ECloudResponseException(parser.error._code, parser.error._message);
		}
		
		return parser.coinResult;
	}
}
