/*
 * Queries the user's extended information. The request carries no parameters. execute calls
 * getUserInfoExt, which sets session headers, sends a GET request and parses the XML reply with
 * UserInfoExtParser. It returns the parser's userInfoExt, and throws ECloudResponseException with
 * the server's code and message when the parser reports failure.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.analysis.UserInfoExtParser;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.analysis.bean.UserInfoExt;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/** 
 * 查询用户扩展信息。
 */
public class UserInfoExtRequest extends ApiRequest<UserInfoExt> {

	@Override
	public UserInfoExt execute(ApiSession session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		return getUserInfoExt(session);
	}
	
	public UserInfoExtRequest(){
		super("GET");
	}

	public UserInfoExt getUserInfoExt(ApiSession session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		setSessionHeader(session, "getUserInfoExt.action");
				
		InputStream response = send("http://service.example/getUserInfoExt.action");
				
		if (mbCancelled)
			throw new CancellationException();
		// A null body is raised as an ECloudResponseException rather than handed to the parser.
		if (response == null) {
			throw new ECloudResponseException("No response content!");
		}
		
		UserInfoExtParser parser = new UserInfoExtParser();
		XmlParser.parser(parser, response);
		
		response.close();
		
		// The result is returned only when the parser reports success; otherwise the parser's
		// error code and message become the exception.
		if(!parser.succeeded()){
			throw new ECloudResponseException(parser.error._code, parser.error._message);
		}
		
		return parser.userInfoExt;
	}
}
