package com.cn21.push;

import com.cn21.push.util.PushLogger;

import java.util.TimerTask;

class RebindTask extends TimerTask {
	final NewPushServiceManager manager;

	RebindTask(NewPushServiceManager manager) {
		this.manager = manager;
	}

	// Without an admin service rebind on every run, otherwise only on every second run
	public void run() {
		// Counted before the check, so with an admin service the first run after a reset logs and
		// the second rebinds.
		this.manager.reBindInterval++;
		if(this.manager.isHasAdmin) {
			if(this.manager.reBindInterval == 2) {
				this.manager.reBindInterval = 0;
				this.manager.handBindPushService(1);
			} else {
				PushLogger.info(NewPushServiceManager.TAG, "rigsterSystemClock()-->:有主控服务存在");
			}
		} else {
			this.manager.handBindPushService(1);
		}

	}
}
