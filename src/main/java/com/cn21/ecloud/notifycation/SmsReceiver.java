/*
 * Watches for incoming SMS and, on each one, checks on a background task whether the newest inbox
 * message is an activation message from one of two fixed sender numbers. A matching message is
 * deleted, and a notification that opens the start screen is then shown on the main thread. The
 * message body is kept in a receiver field so the background query and the later notification
 * share it.
 */
package com.cn21.ecloud.notifycation;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.base.log.Logger2;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.activity.StartActivity;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * 接收激活应用的短信
 * 
 *
 */
public class SmsReceiver extends BroadcastReceiver {

	private static boolean smsReceiving = false;
	/**
	 * Written by queryActivationSms on the worker thread and read by showNotification after
	 * onPostExecute, so the notification text comes from the message that matched.
	 */
	private String smsBody = "";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Every other broadcast action is ignored.
		if ("android.provider.Telephony.SMS_RECEIVED".equals(intent.getAction())) {
			Logger2.i("SmsReceiver", "recevied sms");
			SmsActivationTask smsActivationTask = new SmsActivationTask(context);
			// A one-thread executor is made per broadcast. Calling shutdown right after submitting
			// still lets the queued task run; it only stops new work from being accepted.
			ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(1);
			smsActivationTask.executeOnExecutor(scheduledThreadPoolExecutor, new Void[0]);
			scheduledThreadPoolExecutor.shutdown();
		}
	}
	
	
	/**
	 * 短信激活任务
	 *
	 */
	class SmsActivationTask extends BaseAsyncTask {
		private Context mContext;
		
		public SmsActivationTask(Context ctx) {
			super();
			this.mContext = ctx;
		}
		
		@Override
		protected Object doInBackground(Object... params) {
			return queryActivationSms((Void[])params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleResult((Boolean)result);
		}

		protected Boolean queryActivationSms(Void... param) {
			Boolean result = false;
			int smsId = -1;
			try {
				ContentResolver resolver = mContext.getContentResolver();
				// Rows are sorted newest first, and only the first row is examined. An older
				// activation message behind a newer ordinary one is not found.
				Cursor cursor = resolver.query(Uri.parse("content://sms/inbox"), null, null, null, "date desc");
				if (cursor != null) {
					if (cursor.moveToNext()) {
						String address = cursor.getString(cursor.getColumnIndex("address"));
						if ("10659199".equals(address) || "10659189".equals(address)) {
							smsBody = cursor.getString(cursor.getColumnIndex("body"));
							// The body must be non-empty and contain "ACT". Any other message from
							// these senders is left in place and gives false.
							if (!TextUtils.isEmpty(smsBody) && smsBody.contains("ACT")) {
								Logger2.i("SmsReceiver", "receive sms[address="+address+"] to active ecloud application");
								result = true;
								smsId = cursor.getInt(cursor.getColumnIndex("_id"));
							}
						}
					}
					cursor.close();
				}
				
				// smsId stays -1 unless a match was found, so a delete happens only for a matched
				// message. The cursor is closed before the delete runs.
				if (smsId > 0) {
					deleteSms(smsId);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return result;
		}
		
		protected void handleResult(Boolean result) {
			if (result) 
				showNotification(mContext);
		}
		
		private void deleteSms(int id) {
			Uri smsUri = Uri.parse("content://sms/" + id);
			int deletedRows = mContext.getContentResolver().delete(smsUri, null, null);
			if (deletedRows > 0)
				Logger2.i("SmsReceiver", "successfully delete sms to active app");
		}
		
		private void showNotification(Context context) {
			NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
			Intent intent = new Intent(context, StartActivity.class);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
			// Every occurrence of "ACT" is removed. For example, a body of "ACT welcome" gives the
			// text " welcome".
			String subText = smsBody.replace("ACT", "");
			// Above Jelly Bean the builder's build() is used; otherwise the older
			// getNotification(). Both branches post with id 0, so a newer activation notice
			// replaces an older one.
			if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
				Notification notification = new Notification.Builder(context)
					.setAutoCancel(true)
					.setContentTitle(context.getString(R.string.app_name))
					.setContentText(subText)
					.setTicker(subText)
					.setContentIntent(pendingIntent)
					.setSmallIcon(R.drawable.icon_notification)
					.build();
				manager.notify(0, notification);
			}else{
				Notification notification = new Notification.Builder(context)
					.setAutoCancel(true)
					.setContentTitle(context.getString(R.string.app_name))
					.setContentText(subText)
					.setTicker(subText)
					.setContentIntent(pendingIntent)
					.setSmallIcon(R.drawable.icon_notification)
					.getNotification();
				manager.notify(0, notification);
			}
		}
		
	}
	
	
}
