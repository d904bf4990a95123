/*
 * Reacts to a version-check result by choosing how to offer an update. No-update results and
 * versions the user has chosen not to be notified about are dropped. Otherwise Wi-Fi hands the
 * result to the receiver's version handling, and any other network shows the upgrade notification
 * straight away.
 */
package com.cn21.ecloud.notifycation;

import android.content.Context;

import com.cn21.common.task.Cancelable;
import com.cn21.ecloud.analysis.bean.ClientVersionCheck;
import com.cn21.ecloud.family.AppUpdater;
import com.cn21.ecloud.utils.AppPreferences;

class VersionCheckListener implements AppUpdater.VersionCheckCallback {
	final NetChangeReceiver receiver;
	final Context context;
	
	VersionCheckListener(NetChangeReceiver rec, Context ctx) {
		receiver = rec;
		context  = ctx;
	}

	@Override
	public void onError(Exception e) {
	}

	@Override
	public void onTaskStarted(Cancelable c) {
	}

	@Override
	public void onNewVersion(ClientVersionCheck versionCheck) {
		// Stops on a null result or one that says no update is needed. Errors and task start are
		// ignored above.
		if (null == versionCheck || versionCheck.needUpdated() == false) 
			return;
		
		// Matches the exact version string stored as "do not notify"; any other version still goes
		// on.
		if (versionCheck._cientVersion.equals(AppPreferences.getNotNotifyUpdateVersion(context)))
			return;
			
		// Reads the receiver's activeNetwork, which must already be set when this callback runs.
		if (receiver.activeNetwork.getTypeName().equalsIgnoreCase("wifi")) {
			receiver.handleVersionCheck(context, versionCheck);
		} else {
			receiver.showUpgradeNotification(context, versionCheck);
		}
	}
}
