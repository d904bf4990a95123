/*
 * Fetches the user's privilege from the platform service with the current session and passes it to
 * the owning manager. It runs as a Runnable, so it blocks its thread during the network call.
 */
package com.cn21.ecloud.service;

import com.cn21.ecloud.analysis.bean.UserPrivilege;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.PlatformService;
import com.cn21.ecloud.netapi.ServicePool;

class PrivilegeLoader implements Runnable {
	final UserPrivilegeManager owner;
	
	PrivilegeLoader(UserPrivilegeManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			ApiSession session = SessionHolder.getInstance().getSession();
			PlatformService platformService = ServicePool.getInstance().acquirePlatformService(session);
			
			// Requests the privilege for the "CORPANDROID" client with argument 1.
			final UserPrivilege privilege = platformService.getUserPrivilege("CORPANDROID", 1);
			
		    owner.setPrivilege(privilege);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
