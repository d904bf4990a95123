/*
 * Looks up the payment result of one sale product order. The constructor sends saleProdOrderId as
 * a GET parameter. execute delegates to getPayResult, which sets session headers, sends the call
 * and parses the XML reply with UserPayResultParser. It returns the parser's userPayResult, or
 * throws ECloudResponseException with the server's code and message when the parser reports
 * failure.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.analysis.UserPayResultParser;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.analysis.bean.UserPayResult;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class PayResultRequest extends ApiRequest<UserPayResult> {

	@Override
	public UserPayResult execute(ApiSession session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		return getPayResult(session);
	}
	
	public PayResultRequest(long saleProdOrderId){
		super("GET");
		// The long id is sent as decimal text, so 1024 becomes "1024".
		setRequestParam("saleProdOrderId", String.valueOf(saleProdOrderId));
	}
	
	public UserPayResult getPayResult(ApiSession session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		setSessionHeader(session, "order/getPayResult.action");
		
		InputStream response = send("http://service.example/order/getPayResult.action");
		
		if (mbCancelled)
			throw new CancellationException();
		
		if (response == null) {
			throw new ECloudResponseException("No response content!");
		}
		
		UserPayResultParser parser = new UserPayResultParser();
		XmlParser.parser(parser, response);
		
		// The stream is closed once parsing is done and before the success check, so the failure
		// path does not leave it open.
		response.close();
		
		if(!parser.succeeded()){
			throw new ECloudResponseException(parser.error._code, parser.error._message);
		}
		return parser.userPayResult;
	}

}
