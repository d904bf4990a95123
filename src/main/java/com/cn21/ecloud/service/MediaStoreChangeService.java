/*
 * Runs as a started service that watches the device's image store. onCreate registers an observer
 * on the main thread, and each change runs onImagesChanged. That method re-checks the eligibility
 * rules, throttles by the stored last-notice time, posts the notice and records the time and count
 * in AppPreferences. Once the rules stop holding, the next start command or image change stops the
 * service.
 */
package com.cn21.ecloud.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.utils.AppPreferences;

/**
 * 未登录、未开自动备份时监听系统相册：有新照片时发通知提醒登录并备份。
 * 最多提醒两次，两次之间至少隔一天；条件不再满足时服务自行停止。
 */
public class MediaStoreChangeService extends Service {
    private static final String TAG = "MediaStoreChangeService";
    private static final String CHANNEL_ID = "backup_notice";
    private static final int NOTIFICATION_ID = 0x4d53;
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, which is one day.
     */
    private static final long NOTIFY_INTERVAL = 24L * 60 * 60 * 1000;
    private static final int MAX_NOTIFY_NUM = 2;

    private ContentObserver imageObserver;

    @Override
    public void onCreate() {
        super.onCreate();
        // A handler on the main looper makes onChange, and so the preference reads and writes
        // below, run on the main thread.
        imageObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                onImagesChanged();
            }
        };
        // true also reports changes to URIs below the images URI, so one new photo may trigger
        // onChange several times. The time check in onImagesChanged absorbs the repeats.
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, imageObserver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY goes with stopSelf so that an ineligible service is not recreated,
        // while START_STICKY asks the system to restart an eligible one.
        if (!isGuestBackupCandidate(this)) {
            stopSelf();
            return START_NOT_STICKY;
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        getContentResolver().unregisterContentObserver(imageObserver);
        super.onDestroy();
    }

    /**
     * All three conditions must hold: auto backup off, a null or empty stored password, and fewer
     * than two notices so far. Once the count reaches 2, this returns false.
     */
    private static boolean isGuestBackupCandidate(Context context) {
        return !AppPreferences.isAutoBackup(context)
                && TextUtils.isEmpty(AppPreferences.getPassword(context))
                && AppPreferences.getBackupNotifyForUnloginNum(context) < MAX_NOTIFY_NUM;
    }

    private void onImagesChanged() {
        if (!isGuestBackupCandidate(this)) {
            stopSelf();
            return;
        }
        long now = System.currentTimeMillis();
        // Example: with the last notice at T, a change at T + 3 h gives 10,800,000 < 86,400,000,
        // so nothing happens; at T + 25 h the notice is posted.
        if (now - AppPreferences.getBackupNotifyForUnloginTime(this) < NOTIFY_INTERVAL) {
            return;
        }
        Logger2.d(TAG, "new photos while not logged in, notify backup");
        showBackupNotice();
        // The time and count are written even when showBackupNotice returned early because no
        // manager was available.
        AppPreferences.setBackupNotifyForUnloginTime(this, now);
        AppPreferences.setBackupNotifyForUnloginNum(this, AppPreferences.getBackupNotifyForUnloginNum(this) + 1);
    }

    private void showBackupNotice() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "备份提醒",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(getApplicationInfo().icon)
                .setContentTitle("发现新照片")
                .setContentText("登录后可将手机照片自动备份到云端")
                .setAutoCancel(true);
        // Without a launch intent, the notice is still posted but opens nothing when tapped.
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(this, 0, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
