/*
 * Fetches the user's used day flow data. The request takes no parameters. execute calls
 * getUsedDayFlow, which sets session headers, sends a GET request over HTTPS and feeds the XML
 * reply to a DayFlowHandler. It returns the handler's dayFlow, and throws ECloudResponseException
 * when the body is missing or the handler reports failure.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.analysis.DayFlowHandler;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.analysis.bean.DayFlow;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class UsedDayFlowRequest extends ApiRequest<DayFlow> {
	
	@Override
	public DayFlow execute(ApiSession session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		return getUsedDayFlow(session);
	}
	
	public UsedDayFlowRequest(){
		super("GET");
	}

	public DayFlow getUsedDayFlow(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
		setSessionHeader(session, "getUsedDayFlow.action");
		InputStream response = send("https://service.example/getUsedDayFlow.action");
		
		// A cancelled call stops here, before the null check and before any parsing.
		if(mbCancelled){
			throw new CancellationException();
		}
		
		if(response == null)
			throw new ECloudResponseException("No response content!");
		
		DayFlowHandler handler = new DayFlowHandler();
		XmlParser.parser(handler, response);

		// The stream is closed after parsing and before the success test, so the failure throw
		// below leaves no open stream.
		response.close();
		if(!handler.succeeded())
			throw new ECloudResponseException(handler.error._code, handler.error._message);
		
		return handler.dayFlow;
	}
}
