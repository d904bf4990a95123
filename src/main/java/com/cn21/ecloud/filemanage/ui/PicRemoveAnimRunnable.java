/*
 * Removes the download animation view from its container only while the fragment's isFlying flag
 * is false, then sets the flag. Any exception is logged and not rethrown.
 */
package com.cn21.ecloud.filemanage.ui;

import com.cn21.base.log.Logger2;

class PicRemoveAnimRunnable implements Runnable {
	final PicAnimHolder owner;

	PicRemoveAnimRunnable(PicAnimHolder owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			if (!owner.fragment.isFlying) {
				owner.container.removeView(owner.animView);
				owner.fragment.isFlying = true;
			}
		} catch (Exception e) {
            Logger2.i("PicFileFragment", "移除下载动画出错");
			e.printStackTrace();
		}
	}
}
