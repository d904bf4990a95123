/*
 * Session credentials for a logged-in user: login name, session key and secret, keep-alive period
 * and an encrypted access token. Each synchronized accessor locks the instance for one field only,
 * so setting key and secret together is not atomic.
 */
package com.cn21.ecloud.analysis.bean;

public class UserLogin {
	private String _loginName    	= "";             	//用户登陆名称
	private String _sessionKey   	= "";             	//用户登陆session key
	private String _sessionSecret   = "";              	//用户登陆session secret
	/**
	 * Defaults to 3 * 60 = 180 seconds.
	 */
	private long   _keepAlive       = 3 * 60;          	//用户登陆session keep-alive时间(单位:秒)

	/**
	 * Starts null while the other strings start empty, and its accessors are not synchronized.
	 */
	private String eAccessToken;//以加密方式返回的accesstoken

	public String geteAccessToken() {
		return eAccessToken;
	}

	public void seteAccessToken(String eAccessToken) {
		this.eAccessToken = eAccessToken;
	}

	synchronized public String get_loginName() {
		return _loginName;
	}

	synchronized public void set_loginName(String _loginName) {
		this._loginName = _loginName;
	}

	synchronized public String get_sessionKey() {
		return _sessionKey;
	}

	synchronized public void set_sessionKey(String _sessionKey) {
		this._sessionKey = _sessionKey;
	}

	synchronized public String get_sessionSecret() {
		return _sessionSecret;
	}

	synchronized public void set_sessionSecret(String _sessionSecret) {
		this._sessionSecret = _sessionSecret;
	}

	synchronized public long get_keepAlive() {
		return _keepAlive;
	}

	synchronized public void set_keepAlive(long _keepAlive) {
		this._keepAlive = _keepAlive;
	}
}
