/*
 * Short-lived service that handles one pushed message per start. It reads the target pubId and the
 * JSON data from the intent, and decides from the JSON "dispatch" field and two static switches
 * whether this app takes the message. Accepted data goes to the push service manager, and the
 * service stops itself after every start.
 */
package com.cn21.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cn21.push.NewPushServiceManager;
import com.cn21.push.util.PushLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgService extends Service {
	public static final String TAG = MsgService.class.getSimpleName();

	/**
	 * When 0, any message whose dispatch is not "-1" is accepted; at its initial value of 1 that
	 * route is off.
	 */
	private static int msgCenterStatus = 1;

	/**
	 * When 0, messages addressed to this app's own pubId with dispatch "1" are accepted.
	 */
	private static int dispatchAppStatus = 0;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		PushLogger.debug(TAG, "MsgService ----> onCreate():"+getApplication().getPackageName());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		long localPubId = NewPushServiceManager.getInstance().getPubId();
		long msgPubId = intent.getLongExtra("pubId", 0);
		String data = intent.getStringExtra("data");
		String dispatch = null;
		
		PushLogger.debug(TAG, "onStartCommand() localPubId: " + localPubId + ", pubId: "
				+ msgPubId+" :"+getApplication().getPackageName());

		JSONObject obj;
		try {
			obj = new JSONObject(data);
			// optString gives "" when the key is absent, so dispatch stays null only when the data
			// fails to parse.
			dispatch = obj.optString("dispatch");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		PushLogger.debug(TAG, "MsgService ----> onStartCommand()1:"+getApplication().getPackageName());

		if (dispatch != null) {
			
			PushLogger.debug(TAG, "MsgService ----> onStartCommand()2:"+getApplication().getPackageName());
			boolean isMsgCenter = msgCenterStatus == 0 && !"-1".equals(dispatch) ? true : false;
			// With the initial switch values, local pubId 5, message pubId 5 and dispatch "1" is
			// accepted; message pubId 6, or dispatch "0", is not.
			boolean matchesDispatchApp = (dispatchAppStatus == 0 && localPubId == msgPubId && "1"
					.equals(dispatch)) ? true : false;
			PushLogger.debug(TAG, "onStartCommand() isMsgCenter: " + isMsgCenter + ", matchesDispatchApp: "
					+ matchesDispatchApp+"---"+getApplication().getPackageName());
			if (isMsgCenter || matchesDispatchApp) {
				
				PushLogger.debug(TAG, "MsgService ----> onStartCommand()3:"+getApplication().getPackageName());

				NewPushServiceManager.getInstance().setDataResponse(msgPubId, data);

			}
		}
		
		this.stopSelf();

		return Service.START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		PushLogger.debug(TAG, "MsgService ---->  onDestroy()"+getApplication().getPackageName());
	}
}
