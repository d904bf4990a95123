/*
 * Removes the share animation view from its container when run, with no guard or error handling.
 */
package com.cn21.ecloud.filemanage.ui;

class ShareRemoveAnimRunnable implements Runnable {
	final ShareAnimHolder owner;

	ShareRemoveAnimRunnable(ShareAnimHolder owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.container.removeView(owner.animView);
	}
}
