/*
 * Runnable handed to the executor that runs the owner's host check loop.
 */
package com.cn21.ecloud.transfer;

class CheckerLoopTask implements Runnable {
	final NetworkChecker owner;
	CheckerLoopTask(NetworkChecker hostChecker) {
		owner = hostChecker;
	}
	
	@Override
	public void run() {
		owner.runCheckLoop();
	}
}
