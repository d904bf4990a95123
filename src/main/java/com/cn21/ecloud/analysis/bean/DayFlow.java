package com.cn21.ecloud.analysis.bean;

/**
 * 真实流量对象
 * 
 */
public class DayFlow {
	public String checkTime;//系统时间
	/**
	 * usedDayFlow is a long and reads 0 until filled.
	 */
	public long usedDayFlow;//用户的当天流量
}
