/*
 * Declares the account calls a client makes against the service. Inputs are plain strings and
 * longs. Failures come back as IOException (ClientProtocolException is one of its subclasses), as
 * ECloudResponseException, or as the unchecked CancellationException.
 */
package com.cn21.ecloud.netapi;

import com.cn21.ecloud.analysis.bean.ClientVersionCheck;
import com.cn21.ecloud.netapi.param.ConnectionConfig;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * Account-level calls: client version check, login by access token, user info and logout.
 */
public interface AccountService extends BaseService<ConnectionConfig>{
	
	public ClientVersionCheck checkClientVersion(String loginName, String clientType,String version,String clientSn,String model,String channelId,String clientParam,long md5Flag,long initiative) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	/**
	 * Returns the ApiSession that getUserInfo and logout take. Within this interface, a login
	 * therefore comes before either of those calls.
	 */
	public ApiSession loginByAccessToken(String accessToken, String clientType, String version, String clientSn, String model, String osFamily, String osVersion, String networkAccessMode, String telecomsOperator, String channelId)throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;

	/**
	 * Returns void, so whatever this call reads never reaches the caller through a return value.
	 */
	public void getUserInfo(ApiSession session) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;

	public void logout(ApiSession session) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
}
