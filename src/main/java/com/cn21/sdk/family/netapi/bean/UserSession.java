package com.cn21.sdk.family.netapi.bean;

/**
 * Plain holder; each field stays null until assigned.
 */
public class UserSession {
	/**用户登录名*/
	public String loginName;
	/** session key */
	public String sessionKey;
	/** session secret*/
	public String sessionSecret;
}
