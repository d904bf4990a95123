/*
 * Listens for local "action.net.change" broadcasts. When the network status extra equals the
 * connected state, it tells the owning checker to start its network-open notification.
 */
package com.cn21.ecloud.transfer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cn21.ecloud.netapi.network.NetworkStateHelper;

class NetChangeReceiver extends BroadcastReceiver {
	final NetworkChecker checker;
	
	NetChangeReceiver(NetworkChecker checker) {
		this.checker = checker;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("action.net.change".equals(action)) {
			int iStatus = intent.getIntExtra(NetworkStateHelper.EXTRA_NETWORK_STATUS, -1);
			if (NetworkStateHelper.STATE_CONNECTED == iStatus) {
				checker.notifyNetworkOpen();
			}
		}
	}
}
