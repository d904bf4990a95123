package com.cn21.sdk.family.netapi.bean;

import java.io.Serializable;

/**
 * 家庭信息.
 */
public class Family implements Serializable {
	/** 家庭id */
	public long id;
	/** 家庭名称 */
	public String remarkName;
	/** 家庭类型 */
	public int type;
	/** 创建者账号 */
	public String userAccount;
	/** 创建时间 */
	public String createTime;
	/** 到期时间 */
	public String expireTime;
	/** 用户在家庭中的角色 */
	public int userRole;
	/** 宽带账号 */
	public String broadbandNumber;
}
