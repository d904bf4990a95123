/*
 * Starts a looper thread for the manager. It loads the saved priorities and then queues message
 * 111 to its own PriorityHandler.
 */
package com.cn21.push;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cn21.push.api.PriorityConfig;

class PriorityThread extends Thread {
	public Handler handler;
	final NewPushServiceManager manager;

	PriorityThread(NewPushServiceManager manager) {
		this.manager = manager;
	}

	public void run() {
		super.run();
		Looper.prepare();
		// Stored value has the form "sdkPriority|appPriority"
		String priority = PriorityConfig.readPriority(this.manager.mContext);
		// Must follow Looper.prepare(), because a Handler created on a thread without a looper
		// throws.
		this.handler = new PriorityHandler(this);
        if (!TextUtils.isEmpty(priority)) {
			// A stored "3|5" sets sdkPriority to "3" and appPriority to "5". A value without a
			// bar, such as "3", leaves both fields unchanged.
			if(priority.split("\\|").length > 1) {
				this.manager.sdkPriority = priority.split("\\|")[0];
				this.manager.appPriority = priority.split("\\|")[1];
			}
			this.handler.sendEmptyMessage(111);
		} else {
			this.handler.sendEmptyMessage(111);
		}

		Looper.loop();
	}
}
