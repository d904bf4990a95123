/*
 * Removes the group file screen's transfer header from the window's decor view, reaching the
 * activity through the header callback that holds it.
 */
package com.cn21.ecloud.activity;

import android.view.ViewGroup;

class RemoveViewRunnable2 implements Runnable {

	final GroupFileHeaderCallback parentHolder;

	RemoveViewRunnable2(GroupFileHeaderCallback parentHolder) {
		this.parentHolder = parentHolder;
	}

	@Override
	public void run() {
		((ViewGroup) parentHolder.groupFileActivity.getWindow().getDecorView())
				.removeView(parentHolder.groupFileActivity.transferHeader);
	}
}
