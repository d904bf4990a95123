package com.cn21.sdk.family.netapi.bean;

/**
 * 用户行为上报结果.
 */
public class ActionRptResult {
	/** 结果码 */
	public int result;
}
