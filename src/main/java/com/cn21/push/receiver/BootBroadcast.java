/*
 * Handles the boot broadcast by storing the current wall-clock time in a static field and passing
 * the context to the push service manager's reboot handling.
 */
package com.cn21.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cn21.push.NewPushServiceManager;
import com.cn21.push.util.PushLogger;

/**
 * boot broadcast，这里是重启后的广播.
 */
public class BootBroadcast extends BroadcastReceiver {

	public static long lastBootTime = 0;

	@Override
	public void onReceive(Context context, Intent intent) {

		PushLogger.debug("BootBroadcast", "onReceive"+intent.getAction());
		lastBootTime = System.currentTimeMillis();
		NewPushServiceManager.getInstance().reBootReceive(context);
	}

}
