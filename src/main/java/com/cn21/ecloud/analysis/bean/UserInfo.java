/*
 * Account space figures and flags for one user, refreshed in place from another instance by copy.
 */
package com.cn21.ecloud.analysis.bean;

public class UserInfo{
	public String _loginName; //用户登陆名称
	public long   _capacity;  //用户空间总大小
	public long   _available; //用户可用空间
	public long   _maxFilesize; //单个档最大值 
	public int    isUserAgree;      //用户是否同意过用户协议
	public long _mail189UsedSize;// 和189邮箱共享的空间
	public long  _orderAmount;
    public String provinceCode; //省份代码
    public long hasFamily;

	/**
	 * Copies all nine fields while holding this object's lock, not the source's; public fields
	 * written directly bypass that lock, and a null source throws.
	 */
	synchronized public void copy(UserInfo userInfo) {
		this._loginName			= userInfo._loginName;
		this._capacity			= userInfo._capacity;
		this._available			= userInfo._available;
		this._maxFilesize		= userInfo._maxFilesize;
		this._mail189UsedSize	= userInfo._mail189UsedSize;
		this._orderAmount       = userInfo._orderAmount;
		this.provinceCode       = userInfo.provinceCode;
		this.hasFamily          = userInfo.hasFamily;
		this.isUserAgree        = userInfo.isUserAgree;
	}
}
