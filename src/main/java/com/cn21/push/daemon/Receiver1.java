package com.cn21.push.daemon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Wakes its daemon process; DaemonClient then starts the partner service as the process starts.
 */
public class Receiver1 extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
