/*
 * Handles messages on the looper of the thread that created it. Only what == 111 does work; every
 * other code is ignored.
 */
package com.cn21.push;

import android.os.Handler;
import android.os.Message;

import com.cn21.push.util.PushLogger;

class PriorityHandler extends Handler {
	final PriorityThread thread;

	PriorityHandler(PriorityThread thread) {
		this.thread = thread;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 111:
                PushLogger.info(NewPushServiceManager.TAG, "sdkPriority:" + thread.manager.sdkPriority + "  appPriority:" + thread.manager.appPriority);
                // Runs after PriorityThread has copied the stored priorities into the manager, so
                // the logged values are the ones in effect.
                thread.manager.rigsterSystemClock();

				break;
			default:
		}

	}
}
