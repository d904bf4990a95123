package com.cn21.ecloud.analysis.bean;

public class ExchangeResult {
	public String loginName;//用户账号
	public String authStart;//x月xx号
	public String authEnd;//x月xx号
	public String cardSerial;//卡序列号
	/**
	 * Per its comment, the value is a whole number of gigabytes.
	 */
	public long spaceValue;//流量值，单位G
}
