/*
 * Declares login from an eAccessToken plus client and device descriptors, which returns the
 * Session that the factory's other services are built with, and abortService to stop the agent.
 */
package com.cn21.sdk.family.netapi;

import com.cn21.sdk.family.netapi.exception.FamilyResponseException;

import java.io.IOException;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 家庭云前台服务：用天翼账号令牌登录家庭云.
 */
public interface FrontendService {

	public Session loginFamilyByApp(String eAccessToken, String clientType, String model, String osFamily,
			String osVersion, String networkAccessMode, String telecomsOperator)
			throws FamilyResponseException, ClientProtocolException, IOException, CancellationException;

	public void abortService();
}
