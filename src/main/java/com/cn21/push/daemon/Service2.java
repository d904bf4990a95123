package com.cn21.push.daemon;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service of the second daemon process; it only keeps the process running.
 */
public class Service2 extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
