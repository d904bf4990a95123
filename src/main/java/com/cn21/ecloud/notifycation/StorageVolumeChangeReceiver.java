/*
 * Turns storage media broadcasts into state updates on the shared storage manager. Only the
 * removed, shared and mounted actions are forwarded, each mapped to the matching Environment
 * state. Every action is logged first, including ones that are ignored.
 */
package com.cn21.ecloud.notifycation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.service.StorageManager2;

/**
 * 存储卷状态变化广播接收器
 */
public class StorageVolumeChangeReceiver extends BroadcastReceiver {
	@Override
    public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Logger2.d("BootCompletedReceiver", action);
		System.out.println(action);
		// Any other action, such as unmounted or eject, is logged and dropped with no state
		// change.
		if (Intent.ACTION_MEDIA_REMOVED.equals(action))
			StorageManager2.getInstance().notifyMediaState(Environment.MEDIA_REMOVED);
		else if (Intent.ACTION_MEDIA_SHARED.equals(action))
			StorageManager2.getInstance().notifyMediaState(Environment.MEDIA_SHARED);
		else if (Intent.ACTION_MEDIA_MOUNTED.equals(action))
			StorageManager2.getInstance().notifyMediaState(Environment.MEDIA_MOUNTED);
    }
}
