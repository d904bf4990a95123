/*
 * Push service that owns the MQTT client's lifecycle. When the admin flag is set, start intents
 * carrying one of the prefixed actions are routed through handleAction. Bind requests with the
 * INewPushService action get the Binder stub, and destruction disconnects a connected client. The
 * constructor builds the connectivity receiver and the binder once per instance and gives each
 * this service.
 */
package com.cn21.push.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.util.Log;

import com.cn21.push.util.PushLogger;
import com.cn21.push.mqtt.MqttAsyncClientManger;
import com.cn21.push.receiver.ConnectionChangeReceiver;

public class NewPushService extends Service {

	/**
	 * The action constants below are computed from this prefix once, when the class initialises,
	 * so reassigning it later does not change them; for example, START_ACTION is "cn21Push.START".
	 */
	public static String actionPrefix = "cn21Push";

	public static final String TAG = NewPushService.class.getName();

	public static final String START_ACTION = actionPrefix + ".START";

	public static final String BIND_ACTION = actionPrefix + ".BIND";

	public static final String STOP_ACTION = actionPrefix + ".STOP";

	public static final String TOPIC_ACTION = actionPrefix + ".TOPIC";

	public static final String DISSUB_TOPIC_ACTION = actionPrefix 	+ ".DISSUB_TOPIC";

	public static final String KEEP_ALIVE_ACTION = actionPrefix+".KEEP_ALIVE";
	
	boolean adminFlag = false;

	private ConnectionChangeReceiver connectivityReceiver;

	private NewPushServiceStub binder;

	public NewPushService() {
		connectivityReceiver = new NetworkStateReceiver(this, this);
		binder = new PushServiceBinder(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		logMessage("onCreate()");
	}

	@Override
	public void onDestroy() {
		logMessage("onDestroy()");

		// Stops the client only if one exists and is still connected; a client that was never
		// created or is already disconnected is left alone.
		if (MqttAsyncClientManger.getInstance().getMqttAsyncClient() != null && 
				MqttAsyncClientManger.getInstance().getMqttAsyncClient().isConnected()) {
			MqttAsyncClientManger.getInstance().stop();
			Log.i(TAG, "onDestroy()-->MqttAsyncClientManger-->断开链接");
		}
		
		super.onDestroy();
		
			Log.i(TAG, "被杀死.............");

			adminFlag = false;

		if (adminFlag) {
			if (connectivityReceiver.register()) {
				unregisterReceiver(connectivityReceiver);
			}
		}

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		logMessage("启动主服务onStartCommand() -- > isAdmin:"+adminFlag);
		
		if (adminFlag) {
			
			registerReceiver(connectivityReceiver, new IntentFilter( ConnectivityManager.CONNECTIVITY_ACTION));
			
			logMessage("onStartCommand() -- >  intent=" + intent);
			// A START_STICKY restart can deliver a null intent; with nothing to act on, the
			// service stops itself.
			if (intent != null) {
				handleAction(intent);
			} else {
				stopSelf();
			}
		
		}
		return START_STICKY;

	}

	private void handleAction(Intent intent) {
		PushLogger.debug(TAG, " handleAction : " + intent.getAction());
		// STOP closes the MQTT client and ends the service; BIND and START need no work here, and
		// KEEP_ALIVE asks the client manager to keep the connection up, using this service as the
		// context.
		if (STOP_ACTION.equals(intent.getAction())) {

			MqttAsyncClientManger.getInstance().stop();

			stopSelf();

		} else if (BIND_ACTION.equals(intent.getAction())) {
			// 无需处理
		} 
		
		else if (START_ACTION.equals(intent.getAction())) {
			// 无需处理
		} 
		
		else if (KEEP_ALIVE_ACTION.equals(intent.getAction())) {

			 MqttAsyncClientManger.getInstance().keepAlive(this); 

		} 
	}

	void logMessage(String msg) {
		PushLogger.debug(TAG, msg);
	}

	@Override
	public void onTaskRemoved(final Intent rootIntent) { // 程序被杀死的时候--不用重新启动mqtt客户端

		 
	}

	@Override
	public IBinder onBind(Intent intent) {

		logMessage("onBind()--isAdmin绑定主服务:"+adminFlag);
		
		PushLogger.debug(TAG, "onBind()");
		if (adminFlag) {
			// In admin mode, binding also sends a START_ACTION start request, so the service
			// becomes started and stays up after its clients unbind.
			Intent intent1 = new Intent(this, NewPushService.class);

			intent1.setAction(START_ACTION);

			startService(intent1);
			
		}
		
		// Clients must bind with the INewPushService class name as the action; any other action
		// gets null, which refuses the binding.
		if (INewPushService.class.getName().equals(intent.getAction())) {
			return binder;
		}
		return null;
	}

	@Override
	public void onRebind(Intent intent) {

		logMessage("onRebind");
		super.onRebind(intent);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		logMessage("onUnbind()--" + intent);
		return super.onUnbind(intent);
	}

}
