/*
 * Removes the fragment's bottom menu view from the holder's container and then clears the field,
 * so later code sees no view.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.ViewGroup;

class PicRemoveTipRunnable implements Runnable {
	final PicTipHolder owner;

	PicRemoveTipRunnable(PicTipHolder owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		((ViewGroup) owner.container).removeView(owner.fragment.bottomMenuView);
		owner.fragment.bottomMenuView = null;
	}
}
