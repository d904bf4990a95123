/*
 * Queries the list of privileges the user holds. The constructor sends clientType and a numeric
 * flag as GET parameters. execute calls getUserPrivileges, which sets session headers, sends the
 * request and parses the XML reply with UserPrivilegeParser. It returns the parser's
 * userPrivilege, or throws ECloudResponseException on a missing body or a parser-reported error.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.analysis.UserPrivilegeParser;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.analysis.bean.UserPrivilege;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/** 
 * 查询用户权利列表信息。
 */
public class UserPrivilegesRequest extends ApiRequest<UserPrivilege> {

	@Override
	public UserPrivilege execute(ApiSession session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		return getUserPrivileges(session);
	}
	
	/**
	 * 请求用户权限列表
	 * 
	 * @param flag
	 *            查询标记
	 */
	public UserPrivilegesRequest(String clientType, long flag) {
		super("GET");

		// String.valueOf passes a String through unchanged, but a null clientType becomes the
		// four-character text "null" rather than being left out.
		setRequestParam("clientType", String.valueOf(clientType));
		// flag is sent as decimal text, so 3 becomes "3".
		setRequestParam("flag", String.valueOf(flag));
	}
	
	public UserPrivilege getUserPrivileges(ApiSession session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		setSessionHeader(session, "getUserPrivileges.action");
				
		InputStream response = send("http://service.example/getUserPrivileges.action");
		
		if (mbCancelled)
			throw new CancellationException();
		if (response == null) {
			throw new ECloudResponseException("No response content!");
		}
		
		UserPrivilegeParser parser = new UserPrivilegeParser();
		XmlParser.parser(parser, response);
		
		response.close();
		
		if(!parser.succeeded()){
			throw new ECloudResponseException(parser.error._code, parser.error._message);
		}
		
		return parser.userPrivilege;
	}
}
