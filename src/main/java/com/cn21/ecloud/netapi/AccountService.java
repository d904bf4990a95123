package com.cn21.ecloud.netapi;

import com.cn21.ecloud.analysis.bean.ClientVersionCheck;
import com.cn21.ecloud.netapi.param.ConnectionConfig;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * Account-level calls: client version check, session lookup and session update.
 */
public interface AccountService extends BaseService<ConnectionConfig>{
	
	public ClientVersionCheck checkClientVersion(String accessToken, String channelId,String clientType,String clientVersion,String hashId,String folkVersion,String IMEI,long pixelSize,long buildTime) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
	
	/**
	 * Produces an ApiSession, which is the type that ServicePool's acquire methods take.
	 */
	public ApiSession queryBaseInfo(String accessToken, String loginName, String sourceId, String hashId, String sourceChannel, String channelFrom, String pkgName, String pkgSignatureMD5, String apiVersion, String appId)throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;

	/**
	 * Transport failures surface as IOException and server-side failures as
	 * ECloudResponseException. CancellationException is unchecked and listed so callers see it.
	 */
	public void updateSession(ApiSession session) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;

	public void logout(ApiSession session) throws ClientProtocolException, IOException, ECloudResponseException, CancellationException;
}
