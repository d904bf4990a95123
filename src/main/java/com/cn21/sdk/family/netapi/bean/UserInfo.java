/*
 * Carries a user's login name and storage figures: total, available and maximum file size, and
 * ordered capacity.
 */
package com.cn21.sdk.family.netapi.bean;

public class UserInfo {
	/**用户登录名*/
	public String loginName;
	/**用户文件系统总容量*/
	public long capacity;
	
	/**用户文件系统可用容量*/
	public long available;
	
	/**用户最大占用的文件系统大小*/
	public long maxFilesize;
	
	/**用户订单总容量*/
	public long orderAmount;
}
