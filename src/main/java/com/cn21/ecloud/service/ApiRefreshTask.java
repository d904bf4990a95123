/*
 * Runnable that sends two refresh broadcasts through the owning TimerService and then reposts the
 * service's refreshTask on its handler, so the broadcasts repeat every 45 minutes for as long as
 * that chain keeps running.
 */
package com.cn21.ecloud.service;

import android.content.Intent;

class ApiRefreshTask implements Runnable {

	final TimerService timerService;

	ApiRefreshTask(TimerService service) {
		super();
		this.timerService = service;
	}

	@Override
	public void run() {
		Intent wxIntent = new Intent(
				"com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
		// The second argument is a receiver permission: only receivers that hold it get this
		// broadcast.
		timerService.sendBroadcast(wxIntent,"com.tencent.mm.plugin.permission.SEND");
		
		Intent yiXinIntent = new Intent(
				"im.yixin.sdk.api.Intent.ACTION_REFRESH_YXAPP");
		timerService.sendBroadcast(yiXinIntent,"im.yixin.sdk.permission.YIXIN_SDK_MESSAGE");
		
		// Schedules refreshTask again after 2,700,000 ms, which is 45 minutes.
		timerService.handler.postDelayed(timerService.refreshTask,
				2700000L);
	}
}
