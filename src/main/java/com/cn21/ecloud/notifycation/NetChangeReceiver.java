/*
 * Reacts to connectivity changes: when a network is available it runs a daily update check, a
 * daily auto-login, a silent re-login whenever no session is held, and a throttled toast on
 * switching to mobile data. Days are compared as formatted day strings against values kept in
 * AppPreferences, so each daily step runs once per calendar day. The update path goes from
 * checkUpdate to VersionCheckListener, which can call back into handleVersionCheck and
 * showUpgradeNotification; those rely on the today field that checkNetworkChange sets.
 */
package com.cn21.ecloud.notifycation;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.widget.Toast;

import com.cn21.base.log.Logger2;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.MainPageActivity;
import com.cn21.ecloud.analysis.bean.ClientVersionCheck;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.family.AppUpdater;
import com.cn21.ecloud.family.BackgroundRunner;
import com.cn21.ecloud.netapi.network.NetworkStateHelper;
import com.cn21.ecloud.service.SessionHolder;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NetChangeReceiver extends BroadcastReceiver {
    static String TAG = "NetChangeReceiver";
    /**
     * Updated each time an available network is seen and used to derive today.
     */
    private long lastCheckTime;
    NetworkInfo activeNetwork;
    /**
     * Formats a timestamp as year, month and day digits with no separators, giving one key per
     * calendar day.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    /**
     * Last day key computed here; showUpgradeNotification writes it back as the check-update day,
     * so checkNetworkChange must have set it first.
     */
    String today;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            Logger2.i(TAG, "网络发生变化！");
            // The shared network state helper is refreshed before this receiver's own handling.
            NetworkStateHelper.getInstance().checkNetwork(context);
            checkNetworkChange(context);
        }
    }

    private void checkNetworkChange(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        activeNetwork = cm.getActiveNetworkInfo();
        // A null active network means no connection, and nothing below runs.
        if (activeNetwork != null && activeNetwork.isAvailable()) {
            Logger2.i(TAG, "当前网络为：" + activeNetwork.getTypeName() + activeNetwork.getType());
            lastCheckTime = System.currentTimeMillis();
            today = dateFormat.format(new Date(lastCheckTime));
            Logger2.i(TAG, "today is --- >>" + today);
            // The day is stored before the check starts, so a later connectivity change on the
            // same day skips the check even if this one fails.
            if (!today.equalsIgnoreCase(AppPreferences.getCheckUpdateDay(context))){
                Logger2.i(TAG, "check update ~~~");
                AppPreferences.setCheckUpdateDay(context, today);
                checkUpdate(context);
            }
            //session为空时在后台静默自动登陆
            if(SessionHolder.getInstance().getSession() == null) {
                new BackgroundRunner(context, new ReloginListener(this)).startTask();
            }
            if (!today.equalsIgnoreCase(AppPreferences.getAutoLoginDay(context))){
                Logger2.i(TAG, "auto login ~~~");
                AppPreferences.setAutoLoginDay(context, today);
                autoLoginIfNeeded(context);
            }

            //切换到移动网络时，如果应用在前台，就提示
            if(activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                if(AppPreferences.isShowChanged3G(context)){
                    showMobileNetworkToast(context);
                }
            }
        }
    }

    private void showMobileNetworkToast(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasksInfo = am.getRunningTasks(1);
        if(null != tasksInfo) {
            for (ActivityManager.RunningTaskInfo runningTaskInfo : tasksInfo) {
                ComponentName componentName = runningTaskInfo.topActivity;
                Logger2.i(TAG, "runningTaskInfo.topActivity with componentName = "+componentName);
                if (componentName.getPackageName().equals(context.getPackageName())) {
                    long now = System.currentTimeMillis();
                    // 300000 ms is five minutes: a toast shown at 10:00:00 blocks another until
                    // 10:05:00. The stored time moves only when a toast is actually shown.
                    if(now - AppPreferences.getLastToastTime(context) >=300000){
                        Toast.makeText(context, "已切换到移动网络", Toast.LENGTH_SHORT).show();
                        AppPreferences.setLastToastTime(context, System.currentTimeMillis());
                    }
                }
            }
        }
    }

    private void autoLoginIfNeeded(Context context){
        // The auto-login day is already marked before this call, so if no network is reported here
        // the login is skipped for the rest of the day.
        if(NetworkUtils.isNetworkAvailable(context)){
            ReloginAndUpdateListener reloginListener = new ReloginAndUpdateListener(this, context);
            new BackgroundRunner(context, reloginListener).startTask();
        }
    }

    private void checkUpdate(Context context) {
        AppUpdater appUpdater = new AppUpdater(context, 0L);
        appUpdater.startVersionCheck(new VersionCheckListener(this, context));
    }

    /**
     * 用于处理更新检查
     */
    final void handleVersionCheck(Context context, ClientVersionCheck clientVersionCheck){
        AppUpdater.checkAndInstall(false, clientVersionCheck, new DownloadListener2(this, context,clientVersionCheck));
    }

    /**
     * 显示升级提示的notification
     */
    final void showUpgradeNotification(Context context, ClientVersionCheck clientVersionCheck){
        String contentText = "天翼云盘已经发布最新版本，请点击下载升级";
        String tickerText = "天翼云盘已经发布最新版本，请点击下载升级.";
        NotificationManager mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent downloadIntent = new Intent(context,MainPageActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT, so each new upgrade notification reuses the
        // same PendingIntent and replaces its extras.
        PendingIntent launchIntent = PendingIntent.getActivity(context, 0, downloadIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification;
        // build() is used above JELLY_BEAN and getNotification() at or below it; both branches set
        // the same title, text, ticker, icon and tap action.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            notification = new Notification.Builder(context).setAutoCancel(true)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText("天翼云盘已经发布最新版本，请点击下载升级.")
                    .setTicker(tickerText)
                    .setContentIntent(launchIntent)
                    .setSmallIcon(R.drawable.icon_notification).build();
        }else{
            notification = new Notification.Builder(context).setAutoCancel(true)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(contentText)
                    .setTicker(tickerText)
                    .setContentIntent(launchIntent)
                    .setSmallIcon(R.drawable.icon_notification).getNotification();
        }
        // A fixed id, so a new upgrade notification replaces the previous one instead of adding
        // another.
        int NOTIFICATION_ID = 18;
        mNotificationManager.notify(NOTIFICATION_ID, notification);
        AppPreferences.setCheckUpdateDay(context, today);

        // The check result is kept in a global field so other code can read it after the
        // notification is shown.
        AppGlobals.clientVersionCheck = clientVersionCheck;
    }

}
