package com.cn21.push.mqtt;

/**
 * What the admin push service connects with: appId, appSecret, the device id (the MQTT client id)
 * and the time of the last connect attempt (0 lets the next start connect at once).
 */
public class ClientInfoManger {

	private static ClientInfoManger instance;

	private long APP_ID;
	private String APP_SECRET;
	private String DEVICE_ID;
	private long CONNECT_MQTT_TIME;

	public static synchronized ClientInfoManger getInstance() {
		if (instance == null) {
			instance = new ClientInfoManger();
		}
		return instance;
	}

	public long getAPP_ID() {
		return APP_ID;
	}

	public void setAPP_ID(long appId) {
		APP_ID = appId;
	}

	public String getAPP_SECRET() {
		return APP_SECRET;
	}

	public void setAPP_SECRET(String appSecret) {
		APP_SECRET = appSecret;
	}

	public String getDEVICE_ID() {
		return DEVICE_ID;
	}

	public void setDEVICE_ID(String deviceId) {
		DEVICE_ID = deviceId;
	}

	public long getCONNECT_MQTT_TIME() {
		return CONNECT_MQTT_TIME;
	}

	public void setCONNECT_MQTT_TIME(long time) {
		CONNECT_MQTT_TIME = time;
	}
}
