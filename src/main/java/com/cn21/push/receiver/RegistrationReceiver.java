/*
 * Receives registration broadcasts and only logs the intent together with the receiving package
 * name; no other state is touched.
 */
package com.cn21.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class RegistrationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		Log.d("RegistrationReceiver", "onReceive--"+intent+";"+context.getPackageName());


	}
}
