/*
 * Runnable that removes the owner's view from the owner's container when run.
 */
package com.cn21.ecloud.filemanage.ui;

class RemoveViewRunnable4 implements Runnable {

	final RemoveViewOwner owner;

	RemoveViewRunnable4(RemoveViewOwner owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.container.removeView(owner.view);
	}
}
