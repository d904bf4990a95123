/*
 * On a VIP order success broadcast, raises the owner's current privilege level to 100 at once,
 * then refetches and saves the privilege. Every other action does nothing.
 */
package com.cn21.ecloud.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class VipOrderReceiver extends BroadcastReceiver {
	final UserPrivilegeManager owner;
	
	VipOrderReceiver(UserPrivilegeManager owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		boolean change = false;
		if ("com.cn21.ecloud.ACTION_VIP_OREDER_SUCCESS".equals(action)) {
			change = true;
			if (null != owner.privilege)
				owner.privilege.userLevel = 100;
		}
		
		if (change) {
			// fetchPrivilege is called before savePrivilege.
			owner.fetchPrivilege();
			owner.savePrivilege();
		}
	}
}
