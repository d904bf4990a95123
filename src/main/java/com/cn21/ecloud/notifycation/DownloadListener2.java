/*
 * Listens to an app-update download and, once the file is downloaded, shows the upgrade
 * notification through the owning receiver for the version check it was built with. Progress,
 * task-start and failure callbacks do nothing.
 */
package com.cn21.ecloud.notifycation;

import android.content.Context;

import com.cn21.common.task.Cancelable;
import com.cn21.ecloud.analysis.bean.ClientVersionCheck;
import com.cn21.ecloud.family.AppUpdater;

class DownloadListener2 implements AppUpdater.DownloadCallback {
	final NetChangeReceiver receiver;
	final Context context;
	final ClientVersionCheck versionCheck;
	
	DownloadListener2(NetChangeReceiver netChangeReceiver, Context ctx, ClientVersionCheck ver) {
		this.receiver = netChangeReceiver;
		context = ctx;
		versionCheck = ver;
	}

	@Override
	public void onProgress(long totalSize, long downloadedSize) {
		
	}

	@Override
	public void onDownloaded(String fileName) {
		//下载完成，显示升级提示
		receiver.showUpgradeNotification(context, versionCheck);
	}

	@Override
	public void onTaskStarted(Cancelable c) {
		
	}

	@Override
	public void onFailure(Exception e, ClientVersionCheck versionCheck) {
		//下载失败，不作处理
	}
}
