/*
 * Receives the result of a background re-login. Both outcomes are logged, and on success the
 * owning receiver's current day is saved as the auto-login day, so the same day is recorded as
 * handled.
 */
package com.cn21.ecloud.notifycation;

import android.content.Context;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.family.BackgroundRunner;
import com.cn21.ecloud.utils.AppPreferences;

class ReloginAndUpdateListener implements BackgroundRunner.RunnerListener {
	final NetChangeReceiver receiver;
	final Context context;
	
	ReloginAndUpdateListener(NetChangeReceiver receiver, Context ctx) {
		this.receiver = receiver;
		this.context  = ctx;
	}

	@Override
	public void onFailed() {
		Logger2.i(NetChangeReceiver.TAG, "登录失败！");
	}

	@Override
	public void onSucceeded() {
		Logger2.i(NetChangeReceiver.TAG, "重新登录成功！");
		// This is written only on success, so a failed login leaves the stored day unchanged.
		AppPreferences.setAutoLoginDay(context, receiver.today);
	}
}
