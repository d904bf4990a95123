/*
 * Runnable that calls wakeUp on each host checker of a NetworkChecker in turn, holding the lock on
 * its hostCheckers collection throughout, so it excludes other code synchronized on that
 * collection.
 */
package com.cn21.ecloud.transfer;

import java.util.Iterator;

/**
 * 依次唤醒所有HostChecker的Task
 */
class ListenerNotifier implements Runnable {

	final NetworkChecker checker;

	ListenerNotifier(NetworkChecker checker) {
		this.checker = checker;
	}

	@Override
	public void run() {
		synchronized (checker.hostCheckers) {
			for (Iterator iterator = checker.hostCheckers.iterator(); iterator.hasNext();) {
				NetworkChecker.HostChecker hc = (NetworkChecker.HostChecker) iterator.next();
				hc.wakeUp();
			}
		}
	}

}
