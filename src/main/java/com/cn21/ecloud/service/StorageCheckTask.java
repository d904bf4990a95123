/*
 * Runnable that refreshes splash images through TimerService only when Wi-Fi is connected and the
 * app holds the external-storage write permission. It then reposts the service's splashTask so the
 * check repeats.
 */
package com.cn21.ecloud.service;

import com.cn21.ecloud.utils.PermissionUtils;

class StorageCheckTask implements Runnable {

	final TimerService timerService;

	StorageCheckTask(TimerService service) {
		this.timerService = service;
	}

	@Override
	public void run() {
		if (this.timerService.isWifiConnected()) {
			if (PermissionUtils.hasPermission(this.timerService.getApplicationContext(), 
					"android.permission.WRITE_EXTERNAL_STORAGE")) {
				this.timerService.updateSplashImages();
			}
		}

		// Reposts splashTask every 14,400,000 ms, which is 4 hours, whether or not it
		// refreshed.
		this.timerService.handler.postDelayed(this.timerService.splashTask,
				14400000L);
	}
}
