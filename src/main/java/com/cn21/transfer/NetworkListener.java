/*
 * NetworkChecker callback that opens its task's wakeSignal when the host becomes reachable, ending
 * a network wait.
 */
package com.cn21.transfer;

import com.cn21.ecloud.transfer.NetworkChecker;

class NetworkListener implements NetworkChecker.HostCallback {

	final TransferManager.TaskEntry task;
	
	NetworkListener(TransferManager.TaskEntry task) {
		this.task = task;
	}
	
	@Override
	public void onHostAvailable() {
		task.wakeSignal.open();
	}
}
