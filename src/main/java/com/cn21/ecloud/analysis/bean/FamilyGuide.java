/*
 * isValid requires both version and tips to be non-null and non-empty; if either is missing, it
 * returns false.
 */
package com.cn21.ecloud.analysis.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 家庭云引导信息
 */
public class FamilyGuide implements Serializable {
	public String version;//引导版本标志
	public String tips;//显示信息

	public boolean isValid() {
		if (TextUtils.isEmpty(version) || TextUtils.isEmpty(tips)) {
			return false;
		}

		return true;
	}
}
