/*
 * When a process of the app starts, onAttachBaseContext finds its name by matching the current pid
 * against the running app processes. If it is one of the two configured processes, it starts the
 * service configured for the other one, so each process brings up its partner. A null
 * configuration or an unknown process name makes it do nothing, and a failed start is only logged.
 */
package com.cn21.push.daemon;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.cn21.push.util.PushLogger;

/**
 * Keeps the two configured processes alive: when one of them starts, it starts the service of the
 * other.
 */
public class DaemonClient {

	static final String TAG = DaemonClient.class.getSimpleName();

	private final DaemonConfigurations configurations;

	public DaemonClient(DaemonConfigurations configurations) {
		this.configurations = configurations;
	}

	public void onAttachBaseContext(Context base) {
		if (configurations == null) {
			return;
		}
		String processName = getProcessName(base);
		if (processName == null) {
			return;
		}
		// A process matching neither configured name, such as the main app process, starts no
		// service.
		if (processName.equals(configurations.persistentConfig.processName)) {
			startService(base, configurations.daemonConfig.serviceName);
		} else if (processName.equals(configurations.daemonConfig.processName)) {
			startService(base, configurations.persistentConfig.serviceName);
		}
	}

	private void startService(Context context, String serviceName) {
		try {
			Intent intent = new Intent();
			intent.setComponent(new ComponentName(context.getPackageName(), serviceName));
			context.startService(intent);
		} catch (Exception e) {
			PushLogger.error(TAG, "startService() " + serviceName + ": " + e);
		}
	}

	private String getProcessName(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am == null || am.getRunningAppProcesses() == null) {
			return null;
		}
		// The name is looked up by pid; if no running process has this pid, the result is null and
		// nothing is started.
		int pid = Process.myPid();
		for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
			if (info.pid == pid) {
				return info.processName;
			}
		}
		return null;
	}
}
