/*
 * Reacts to network changes reported through the ConnectionChangeReceiver base. On connect, and
 * only while the owning service holds the admin flag, it resets CONNECT_MQTT_TIME to 0 and
 * restarts the MQTT client manager. Disconnects are only logged.
 */
package com.cn21.push.service;

import android.content.Context;
import android.net.NetworkInfo;

import com.cn21.push.mqtt.ClientInfoManger;
import com.cn21.push.mqtt.MqttAsyncClientManger;
import com.cn21.push.receiver.ConnectionChangeReceiver;

class NetworkStateReceiver extends ConnectionChangeReceiver {

	final NewPushService service;

	NetworkStateReceiver(NewPushService newPushService, Context context) {
		super(context);
		service = newPushService;
	}

	@Override
	protected void onConnected(NetworkInfo networkInfo) {
		service.logMessage("--------系统网络连接上 onNetConnected()----------" + "isAdmin:"
				+ service.adminFlag);
		if (service.adminFlag) {
			ClientInfoManger.getInstance().setCONNECT_MQTT_TIME(0);
			MqttAsyncClientManger.getInstance().start(service);
		}
	}

	@Override
	protected void onDisconnected(NetworkInfo networkInfo) {
		service.logMessage("--------系统网络断开 onNetDisconnected()----------");
	}
}
