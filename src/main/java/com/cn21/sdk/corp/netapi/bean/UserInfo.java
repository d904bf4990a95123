/*
 * Returned by CorpService.getUserInfo, with isUserAgree held as an int, not a boolean.
 */
package com.cn21.sdk.corp.netapi.bean;

import java.io.Serializable;

/**
 * 用户信息.
 */
public class UserInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String loginName;
	public int isUserAgree;
}
