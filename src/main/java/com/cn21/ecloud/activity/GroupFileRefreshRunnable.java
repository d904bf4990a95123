/*
 * Deferred action that collapses the group file screen's header back into the button when it runs.
 */
package com.cn21.ecloud.activity;

class GroupFileRefreshRunnable implements Runnable {

	final GroupFileActivity groupFileActivity;

	GroupFileRefreshRunnable(GroupFileActivity groupFileActivity) {
		this.groupFileActivity = groupFileActivity;
	}

	@Override
	public void run() {
		groupFileActivity.collapseHeaderToButton();
	}
}
