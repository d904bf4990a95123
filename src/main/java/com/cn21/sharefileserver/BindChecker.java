package com.cn21.sharefileserver;

import com.cn21.sharefileserver.f.ClientAddress;
import com.cn21.sharefileserver.f.ServerConfig;

import org.json.JSONObject;

/**
 * Tells whether the account of a discovery probe is a member of this user's family. The probe is
 * JSON with the field "familyMemberId".
 */
public class BindChecker {

	private static BindChecker instance;

	public static synchronized BindChecker getInstance() {
		if (instance == null) {
			instance = new BindChecker();
		}
		return instance;
	}

	public boolean isBound(String msg) {
		if (ServerConfig.platform == null) {
			return false;
		}
		try {
			String memberId = new JSONObject(msg).optString("familyMemberId", null);
			return !ClientAddress.isEmpty(memberId) && ServerConfig.platform.isFamilyMember(memberId);
		} catch (Exception e) {
			ClientAddress.log("BindChecker Exception:" + e.getMessage());
			return false;
		}
	}
}
