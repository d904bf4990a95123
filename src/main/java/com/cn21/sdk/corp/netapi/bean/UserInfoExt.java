/*
 * Serializable holder of a user's extended profile: eight public string fields with no logic, read
 * and written directly.
 */
package com.cn21.sdk.corp.netapi.bean;

import java.io.Serializable;

/**
 * 用户扩展信息.
 */
public class UserInfoExt implements Serializable {
	private static final long serialVersionUID = 1L;

	public String loginName;
	public String headPortraitUrl;
	public String nickname;
	public String gender;
	public String birthday;
	public String realname;
	public String email;
	public String idNumber;
}
