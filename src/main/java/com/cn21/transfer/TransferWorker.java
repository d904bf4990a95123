/*
 * Runnable given to the executor; it runs the manager's transfer loop until shutdown.
 */
package com.cn21.transfer;

class TransferWorker implements Runnable {
	
	final TransferManager manager;
	
	TransferWorker(TransferManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.transferLoop();
	}
}
