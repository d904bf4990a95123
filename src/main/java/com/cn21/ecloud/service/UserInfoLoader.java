/*
 * Loads the user's info from the platform service and copies it into the shared global user info.
 * It then sends a local broadcast so listeners can refresh. Any failure is printed, and no
 * broadcast is sent.
 */
package com.cn21.ecloud.service;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.cn21.ecloud.analysis.bean.UserInfo;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.PlatformService;
import com.cn21.ecloud.netapi.ServicePool;

class UserInfoLoader implements Runnable {
	final UserPrivilegeManager owner;
	
	UserInfoLoader(UserPrivilegeManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			ApiSession session = SessionHolder.getInstance().getSession();
			PlatformService plat = ServicePool.getInstance().acquirePlatformService(session);
			UserInfo userInfo = plat.getUserInfo();
			
			// Copies into the existing global object, so code holding a reference to it sees the
			// new values.
			AppGlobals.userInfo.copy(userInfo); // 拷贝
			Intent intent = new Intent("com.cn21.ecloud.ACTION_UPDATE_USER_INFO");
	        // Sent only after the copy, so receivers read the updated info.
	        LocalBroadcastManager.getInstance(ApplicationEx.application).sendBroadcast(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
