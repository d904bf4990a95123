/*
 * Polls the album-cloud open status once a minute on a worker thread until the server reports
 * status 2. Each polled status is saved to preferences, and the open is then announced. On start,
 * a saved status of 2 stops the service at once. When the status turns 2, an event is posted on
 * the bus, a notification may be shown, and the service stops itself. onDestroy sets the shared
 * stop flag and interrupts the worker so the loop ends.
 */
package com.cn21.ecloud.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.MainPageActivity;
import com.cn21.ecloud.analysis.bean.PhotoOpenLog;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.bean.GeneralEventBean;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.download.CloudApiImpl;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.CommonUtils;

import org.simple.eventbus.EventBus;

/**
 * 检查用户云相册开通状态服务
 * 如果从未开通则每隔一定时间检查其开通状态，后台开通后，推送通知
 * 
 *
 */
public class CheckAlbumCloudStatusService extends Service {
	/**
	 * 1 × 60 × 1000 = 60,000 ms between polls.
	 */
	private final long pollIntervalMs = 1 * 60 * 1000L;
	private Thread workerThread;
	/**
	 * Written by the worker and by onDestroy on the main thread, so it is volatile to make the
	 * stop visible to the loop.
	 */
	private volatile boolean stopRequested = false;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}


	@Override
	public void onCreate() {
		super.onCreate();
		
		
		long albumCloudStatus = AppPreferences.getAlbumCloudStatus(getApplicationContext());
		// A status already saved as 2 needs no polling.
		if (albumCloudStatus == 2) {
			stopSelf();
		} else {
			workerThread = new Thread(new CheckAlbumRunner(this));
			workerThread.start();
		}
	}

	final void pollAlbumStatus() {
		// -1 means no status has been seen yet in this run. It is sent as the event's previous
		// status and also decides whether a notification is shown.
		long preStatus = -1;
		
		while (!stopRequested) {
			try {
				ApiSession session = SessionHolder.getInstance().getSession();
				CloudApiImpl api = new CloudApiImpl(session);
				
				PhotoOpenLog log = api.getPhotoOpenLog();
				if (null != log) {
					// Every successful poll overwrites the saved status, so a restart with 2 saved
					// stops early.
					AppPreferences.setAlbumCloudStatus(getApplicationContext(), Long.valueOf(log.openStatus));
					
					if (log.openStatus == 2) {
						// 服务开通
						stopRequested = true;
						
						GeneralEventBean bean = new GeneralEventBean(1);
						bean.preStatus = preStatus;
						
						EventBus.getDefault().post(bean, "CheckAlbumCloudStatusService");
						onAlbumStatusChanged(bean);
						stopSelf();
						// Skips the sleep. The loop then exits because stopRequested is already
						// true.
						continue;
					} else {
						preStatus = log.openStatus;
					}
				}
			} catch (Exception e) {
				// Session or network errors are printed, and polling goes on after the usual wait.
				e.printStackTrace();
			}
			
			// 等待
			try {
				// An interrupt from onDestroy ends the sleep early. The exception is swallowed,
				// and the loop re-checks stopRequested.
				Thread.sleep(pollIntervalMs);
			} catch (Exception e) {
			}
		}
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();
		stopRequested = true;
		
		if (null != workerThread) {
			try {
				workerThread.interrupt();
			} catch (Exception e) {
			}
			
			workerThread = null;
		}
	}

	private void onAlbumStatusChanged(GeneralEventBean bean) {
		// If the first poll of this run already returned 2, no earlier status was seen, and no
		// notification is shown. For example, polls of 0 then 2 give preStatus 0 and may notify,
		// while a single poll of 2 gives -1 and does not.
		if (bean.preStatus == -1)
			return;
		
		// Notifies only when the app is in the background and its activity stack is empty.
		if (CommonUtils.isAppInBackground(ApplicationEx.application) && 
				((ApplicationEx)ApplicationEx.application).getActivityStack().getActivityCount()==0) {
			showOpenNotification(ApplicationEx.application);
		}
	}
	
	public static void showOpenNotification(Context context) {
		String notificationTxt = context.getResources().
				getString(R.string.album_open_notification_txt);
		
		Intent intent = new Intent(context, MainPageActivity.class);
		intent.putExtra("fromAlbumPush", 1);
		// FLAG_UPDATE_CURRENT puts the fromAlbumPush extra on any existing PendingIntent for the
		// same request.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		Notification notification;
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
			notification = new Notification.Builder(context)
				.setAutoCancel(true)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(notificationTxt)
				.setTicker(notificationTxt)
				.setContentIntent(pendingIntent)
				.setSmallIcon(R.drawable.icon_notification)
				.build();
		} else {
			notification = new Notification.Builder(context)
				.setAutoCancel(true)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(notificationTxt)
				.setTicker(notificationTxt)
				.setContentIntent(pendingIntent)
				.setSmallIcon(R.drawable.icon_notification)
				.getNotification();
		}
		
		// Sound and vibration are added only while the screen is off.
		if (CommonUtils.isScreenOff()) {
			notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
		}

		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (notificationManager != null) {
			// Fixed id 301, so a repeat replaces the earlier album notice.
			notificationManager.notify(301, notification);
		}
	}
}
