/*
 * Result of claiming coins: a task id, a status string, the coin amount, a memo and a tip text,
 * all plain Serializable fields.
 */
package com.cn21.ecloud.analysis.bean;

import java.io.Serializable;

/**
 * 领取金币的返回结果
 * 
 */
public class GrantCoinResult implements Serializable {
	
	private static final long serialVersionUID = 1L;

	/**
	 * 任务ID
	 */
	public String taskId;
	
	/**
	 * 返回状态
	 */
	public String result;
	
	/**
	 * 金币数
	 */
	public int coin;
	
	/**
	 * 提示信息
	 */
	public String memo;

	/**
	 * 领取金币结果信息：提示XX金币，是否要抽奖？
	 */
	public String resultTip;
	
}
