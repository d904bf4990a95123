/*
 * Looks up several users in one POST. The constructor passes the account string through unchanged,
 * as a comma-separated list per its own doc, and getBatchUserInfo adds session headers, sends, and
 * parses the XML with a UserListHandler. The handler's users list is returned, or its error code
 * and message are raised as an ECloudResponseException.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.analysis.UserListHandler;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.analysis.bean.UserInfoExt;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 批量获取用户信息<br/>
 */
public class GetBatchUserInfo extends ApiRequest<List<UserInfoExt>> {

	/**
	 * 批量获取用户信息(POST)<br>
	 */
	@Override
	public List<UserInfoExt> execute(ApiSession session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		return getBatchUserInfo(session);
	}

	/**
	 * @param account 帐号列表（以逗号区分的多个account)
	 */
	public GetBatchUserInfo(String account) {
		// Splitting or joining of accounts is left to the caller; for example "a,b,c" goes out as
		// one account parameter.
		super("POST");
		
		//参数
		setRequestParam("account", account);
	}
	
	/**
	 * 批量获取用户信息(POST)<br>
	 * @param session 登录后的会话
	 * @return
	 * 
	 * @throws ECloudResponseException        错误响应
	 * @throws ClientProtocolException 请求错误
	 * @throws IOException             I/O错误
	 * @throws CancellationException   任务取消
	 * @throws IllegalArgumentException 不是合法的URL或无session
	 */
	public List<UserInfoExt> getBatchUserInfo(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
		//头
		setSessionHeader(session, "getBatchUserInfo.action");
		
		//映射
		String url = "https://netdisk.example/getBatchUserInfo.action";
		InputStream is = send(url);
		// Cancellation takes precedence over every other outcome, because it is checked before the
		// null-body test and before parsing.
		if(mbCancelled)
			throw new CancellationException();
		if(is == null)
			throw new ECloudResponseException("No response content!");
		
		//解析
		UserListHandler userListHandler = new UserListHandler();
		XmlParser.parser(userListHandler, is);
		is.close();
		if(!userListHandler.succeeded())
			throw new ECloudResponseException(userListHandler.error._code, userListHandler.error._message);
		
		// The list reference comes straight from the handler, with no copy or null replacement in
		// this method.
		return userListHandler.users;
	}
}
