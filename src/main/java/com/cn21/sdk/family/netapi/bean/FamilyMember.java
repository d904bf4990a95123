package com.cn21.sdk.family.netapi.bean;

import java.io.Serializable;

/**
 * 家庭成员.
 */
public class FamilyMember implements Serializable {
	/** 成员用户id */
	public long userId;
	/** 成员账号 */
	public String account;
	/** 成员备注名 */
	public String remarkName;
	/** 头像地址 */
	public String headPortraitUrl;
	/** 成员角色 */
	public int userRole;
	/** 加入时间 */
	public String joinTime;
}
