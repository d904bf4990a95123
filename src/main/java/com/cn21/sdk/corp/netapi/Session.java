/*
 * Every field is set in the constructor. Afterwards only the expired flag changes, and only from
 * false to true, so a session that has expired stays unusable. Being Serializable, it is saved
 * whole, sessionSecret included.
 */
package com.cn21.sdk.corp.netapi;

import java.io.Serializable;

/**
 * 企业版会话：登录名、sessionKey 与 sessionSecret，用于请求签名.
 */
public class Session implements Serializable {
	private static final long serialVersionUID = 1L;

	private String mLoginName;
	private String mSessionKey;
	private String mSessionSecret;
	private int mKeepAlive;
	private boolean mExpired;

	public Session(String loginName, String sessionKey, String sessionSecret) {
		// The three-argument form sets keepAlive to 0.
		this(loginName, sessionKey, sessionSecret, 0);
	}

	public Session(String loginName, String sessionKey, String sessionSecret, int keepAlive) {
		mLoginName = loginName;
		mSessionKey = sessionKey;
		mSessionSecret = sessionSecret;
		mKeepAlive = keepAlive;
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

	public int getKeepAlive() {
		return mKeepAlive;
	}

	public void setExpired() {
		mExpired = true;
	}

	/**
	 * 有 sessionKey 且未被标记过期时可用.
	 */
	public boolean isAvailable() {
		// A null or empty key gives false even before setExpired is called.
		return !mExpired && mSessionKey != null && mSessionKey.length() > 0;
	}
}
