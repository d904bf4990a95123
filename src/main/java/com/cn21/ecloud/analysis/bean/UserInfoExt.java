/*
 * Profile details for one user, including an avatar Bitmap, refreshed in place from another
 * instance by copy.
 */
package com.cn21.ecloud.analysis.bean;

import android.graphics.Bitmap;

public class UserInfoExt {
	public String _loginName;
	public String _headPortraitUrl;
	public String _nickname;
	public String _gender;
	public String _birthday;
	public String _realname;
	public String _mobile;
	public String _email;
	public String _idNumber;
	public String _safeMobile;
	public Bitmap  headBitmap;
	public long   _safeQustion;
	
	/**
	 * Copies all twelve fields under this object's lock only; strings and the Bitmap are shared by
	 * reference, so both objects then point at the same Bitmap, and a null source throws.
	 */
	synchronized public void copy(UserInfoExt userInfo) {
		this._loginName			= userInfo._loginName;
		this._headPortraitUrl	= userInfo._headPortraitUrl;
		this._nickname			= userInfo._nickname;
		this._gender			= userInfo._gender;
		this._birthday			= userInfo._birthday;
		this._realname			= userInfo._realname;
		this._mobile			= userInfo._mobile;
		this._email				= userInfo._email;
		this._idNumber			= userInfo._idNumber;
		this._safeMobile		= userInfo._safeMobile;
		this.headBitmap			= userInfo.headBitmap;
		this._safeQustion		= userInfo._safeQustion;
	}
}
