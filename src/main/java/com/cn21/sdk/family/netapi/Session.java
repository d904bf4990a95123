/*
 * Holds the login credentials. The key and secret are fixed at construction, and the only mutable
 * state is the expired flag, which can be set but never cleared.
 */
package com.cn21.sdk.family.netapi;

import java.io.Serializable;

/**
 * 家庭云会话：登录名、sessionKey 与 sessionSecret，用于请求签名.
 */
public class Session implements Serializable {

	private String mLoginName;
	private String mSessionKey;
	private String mSessionSecret;
	private boolean mExpired;

	public Session(String loginName, String sessionKey, String sessionSecret) {
		mLoginName = loginName;
		mSessionKey = sessionKey;
		mSessionSecret = sessionSecret;
	}

	public String getLoginName() {
		return mLoginName;
	}

	public String getSessionKey() {
		return mSessionKey;
	}

	public String getSessionSecret() {
		return mSessionSecret;
	}

	/**
	 * 标记会话已过期，之后 {@link #isAvailable()} 返回 false.
	 */
	public void setExpired() {
		mExpired = true;
	}

	/**
	 * 未过期且 sessionKey 与 sessionSecret 都不为空时会话可用.
	 */
	public boolean isAvailable() {
		// A null or empty key or secret makes the session unusable even if it was never marked
		// expired, for example a login response that lacks sessionSecret.
		return !mExpired && mSessionKey != null && mSessionKey.length() > 0 && mSessionSecret != null && mSessionSecret.length() > 0;
	}
}
