/*
 * Logs the outcome of a re-login triggered after a network change. It does nothing else on success
 * or failure.
 */
package com.cn21.ecloud.notifycation;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.family.BackgroundRunner;

class ReloginListener implements BackgroundRunner.RunnerListener {
	final NetChangeReceiver receiver;
	
	ReloginListener(NetChangeReceiver rec) {
		receiver = rec;
	}

	@Override
	public void onFailed() {
		Logger2.d(NetChangeReceiver.TAG, "网络变化后重新登录失败");
	}

	@Override
	public void onSucceeded() {
		Logger2.d(NetChangeReceiver.TAG, "网络变化后重新登录成功");
	}
}
