/*
 * Runnable that detaches the fragment's menu view from the host's container and clears the
 * fragment's reference to it.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.ViewGroup;

class RemoveViewRunnable6 implements Runnable {

	final MenuHost host;
	RemoveViewRunnable6(MenuHost host) {
		super();
		this.host = host;
	}

	@Override
	public void run() {
        ((ViewGroup) host.container).removeView(host.fragment.menuView);
        host.fragment.menuView = null;
    }
}
