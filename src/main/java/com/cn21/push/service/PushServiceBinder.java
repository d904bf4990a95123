/*
 * Exposes NewPushService to remote callers. Callers can query MQTT state and the device id, supply
 * app credentials, and move the admin role. The service's adminFlag is the shared state:
 * connetMqtt and network reconnects start the MQTT client only while it is set, and cancelAdmin
 * clears it and stops the client.
 */
package com.cn21.push.service;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.cn21.push.mqtt.ClientInfoManger;
import com.cn21.push.mqtt.MqttAsyncClientManger;

class PushServiceBinder extends NewPushServiceStub {
	final NewPushService service;

	PushServiceBinder(NewPushService newPushService) {
		service = newPushService;
	}

	@Override
	public boolean isMqttOnline() throws RemoteException {
		// The null check runs first, so a client that was never created reports offline instead of
		// throwing.
		return MqttAsyncClientManger.getInstance().getMqttAsyncClient() != null
				&& MqttAsyncClientManger.getInstance().getMqttAsyncClient()
						.isConnected();
	}

	@Override
	public void connetMqtt(long appId, String appSecret) throws RemoteException {
		Log.d(NewPushService.TAG, "启动主动服务链接服务器..." + service.adminFlag);
		// Credentials are filled in only while unset (APP_ID 0, empty secret), so the first values
		// supplied are kept.
		if (ClientInfoManger.getInstance().getAPP_ID() == 0) {
			ClientInfoManger.getInstance().setAPP_ID(appId);
		}
		if (TextUtils.isEmpty(ClientInfoManger.getInstance().getAPP_SECRET())) {
			ClientInfoManger.getInstance().setAPP_SECRET(appSecret);
		}

		if (service.adminFlag) {
			MqttAsyncClientManger.getInstance().start(service);
		}
	}

	@Override
	public String getDeviceId() throws RemoteException {
		return ClientInfoManger.getInstance().getDEVICE_ID();
	}

	@Override
	public String getSdkVersionName() throws RemoteException {
		return null;
	}

	@Override
	public int getSdkVersionCode() throws RemoteException {
		return 4;
	}

	@SuppressWarnings("static-access")
	@Override
	public boolean isAdmin() throws RemoteException {
		return service.adminFlag;
	}

	@SuppressWarnings("static-access")
	@Override
	public void cancelAdmin() throws RemoteException {
		// Clearing the flag before stopping keeps later reconnect events from starting the client
		// again.
		service.adminFlag = false;
		MqttAsyncClientManger.getInstance().stop();
	}

	@SuppressWarnings("static-access")
	@Override
	public void appointAdmin() throws RemoteException {
		Log.d(NewPushService.TAG, "申请作为主服务...");
		// Only sets the flag; the client starts on the next connetMqtt call or network reconnect.
		service.adminFlag =true;
	}

	@Override
	public void stopMyself() throws RemoteException {
		service.stopSelf();
		service.onUnbind(null);
	}

	@Override
	public String getPackageName() throws RemoteException {
		// An empty string is returned if the package lookup fails.
		String pkgName = "";
		try {
			PackageInfo pkgInfo = service.getPackageManager().getPackageInfo(
					service.getPackageName(), 0);
			pkgName = pkgInfo.packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return pkgName;
	}

}
