/*
 * On device boot, decides from stored preferences whether to start the media-store change service.
 * The auto-backup branch is checked first and calls onAutoBackupBoot, which has an empty body, so
 * the guest check runs only when auto-backup is off.
 */
package com.cn21.ecloud.notifycation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.service.MediaStoreChangeService;
import com.cn21.ecloud.utils.AppPreferences;

/**
 * 系统开机后的广播接收器。
 * 在这个接收器里，应用可以启动开机后需要自启动的服务，或者其他可能耗时的操作。
 */
public class BootCompletedReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.intent.action.BOOT_COMPLETED".equals(intent.getAction())){
            Logger2.i("BootCompletedReceiver", "device boot completed!");
            //是否开启了自动备份
            if (isAutoBackupEnabled(context)){
                onAutoBackupBoot(context);
            }else if(isGuestBoot(context)){
                startMediaStoreService(context);
            }
        }
    }

    private boolean isAutoBackupEnabled(Context context){
        return AppPreferences.isAutoBackup(context);
    }

    private void onAutoBackupBoot(Context context){

    }

    private boolean isGuestBoot(Context context){
        // True only when auto-backup is off, no password is stored and the unlogged backup notice
        // count is below 2; for example, a count of 2 stops the service from being started at
        // boot.
        return !AppPreferences.isAutoBackup(context) && TextUtils.isEmpty(AppPreferences.getPassword(context)) && AppPreferences.getBackupNotifyForUnloginNum(context)<2;
    }

    private void startMediaStoreService(Context context){
        // Explicit intent naming MediaStoreChangeService, started as a plain service.
        Intent service = new Intent(context, MediaStoreChangeService.class);
        context.startService(service);
    }

}
