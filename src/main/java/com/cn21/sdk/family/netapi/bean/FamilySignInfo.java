package com.cn21.sdk.family.netapi.bean;

/**
 * 家庭签到结果.
 */
public class FamilySignInfo {
	/** 签到状态 */
	public int signStatus;
	/** 本次签到赠送的空间 */
	public long bonusSpace;
	/** 签到时间 */
	public String signTime;
}
