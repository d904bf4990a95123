/*
 * Holds one MQTT client per process as a singleton. start builds a new client from the appId,
 * appSecret and device id kept in ClientInfoManger and replaces any earlier client. On every
 * completed connect it subscribes to all pub-account topics of the device, and each message goes
 * with its pubId to MsgDispatcher. keepAlive calls start only when not connected, and stop closes
 * the client. The connecting flag and the attempt time in ClientInfoManger stop repeated starts
 * from opening a second connection while one is pending.
 */
package com.cn21.push.mqtt;

import android.content.Context;
import android.text.TextUtils;

import com.cn21.push.api.PriorityConfig;
import com.cn21.push.service.MsgDispatcher;
import com.cn21.push.util.PushLogger;
import com.cn21.push.util.SharedPrefs;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * The MQTT connection of the admin push service. The client id is the device id; the messages of
 * a pub account arrive on the topic "/Push/V1/{deviceId}/{pubId}" and go to MsgDispatcher, which
 * answers on "/PubAck/V1". The broker is the system property "cn21.push.broker" when set.
 */
public class MqttAsyncClientManger {

	static final String TAG = MqttAsyncClientManger.class.getSimpleName();

	private static final String DEFAULT_BROKER = "tcp://push.example:1883";

	private static final String TOPIC_PREFIX = "/Push/V1/";

	/** 连接中时，两次连接尝试的最短间隔 */
	private static final long CONNECT_INTERVAL = 30000L;

	private static MqttAsyncClientManger instance;

	private MqttAsyncClient client;

	/**
	 * Set just before connect and cleared by connectComplete, a connect failure, an exception in
	 * start or stop; volatile because Paho clears it from its own threads.
	 */
	private volatile boolean connecting = false;

	public static synchronized MqttAsyncClientManger getInstance() {
		if (instance == null) {
			instance = new MqttAsyncClientManger();
		}
		return instance;
	}

	public MqttAsyncClient getMqttAsyncClient() {
		return client;
	}

	/**
	 * Connects to the broker with the appId and appSecret of ClientInfoManger, unless connected
	 * or a connect started less than CONNECT_INTERVAL ago is still pending.
	 */
	public synchronized void start(Context context) {
		final ClientInfoManger info = ClientInfoManger.getInstance();
		if (client != null && client.isConnected()) {
			PushLogger.log(TAG, "start() already connected");
			return;
		}
		long now = System.currentTimeMillis();
		// A pending connect blocks new attempts only for 30 s: started at t=0, a call at t=20000
		// returns here, but one at t=31000 goes on and replaces the stalled client.
		if (connecting && now - info.getCONNECT_MQTT_TIME() < CONNECT_INTERVAL) {
			PushLogger.log(TAG, "start() connect pending");
			return;
		}
		// Both values are needed as the broker user name and password, so an appId of 0 or an
		// empty secret stops here.
		if (info.getAPP_ID() == 0 || TextUtils.isEmpty(info.getAPP_SECRET())) {
			PushLogger.error(TAG, "start() appId or appSecret missing");
			return;
		}
		final Context appContext = context.getApplicationContext() != null
				? context.getApplicationContext() : context;
		// The device id is both the MQTT client id and part of the topic, so it is fetched once
		// and then reused.
		if (TextUtils.isEmpty(info.getDEVICE_ID())) {
			info.setDEVICE_ID(PriorityConfig.getDeviceId(appContext, info.getAPP_ID(),
					info.getAPP_SECRET()));
		}
		info.setCONNECT_MQTT_TIME(now);
		try {
			// The old client is closed before a new one with the same client id connects.
			closeClient();
			String broker = System.getProperty("cn21.push.broker", DEFAULT_BROKER);
			PushLogger.log(TAG, "start() connecting " + broker + " as " + info.getDEVICE_ID());
			final MqttAsyncClient newClient = new MqttAsyncClient(broker, info.getDEVICE_ID(),
					new MemoryPersistence());
			final SharedPrefs prefs = new SharedPrefs(appContext);
			// The trailing '+' matches exactly one level, the pubId, under this device's id.
			final String topic = TOPIC_PREFIX + info.getDEVICE_ID() + "/+";
			newClient.setCallback(new MqttCallbackExtended() {
				@Override
				public void connectComplete(boolean reconnect, String serverURI) {
					connecting = false;
					PushLogger.log(TAG, "connectComplete() reconnect: " + reconnect);
					try {
						// Subscribing again on each connect and automatic reconnect keeps the
						// topic active; QoS 1 delivers each message at least once.
						newClient.subscribe(topic, 1);
					} catch (Exception e) {
						PushLogger.error(TAG, "subscribe() " + e);
					}
				}

				@Override
				public void connectionLost(Throwable cause) {
					PushLogger.log(TAG, "connectionLost() " + cause);
				}

				@Override
				public void messageArrived(String topic, MqttMessage message) {
					String payload = new String(message.getPayload());
					long pubId;
					try {
						// The pubId is the last topic level, e.g. /Push/V1/dev1/1001 gives 1001; a
						// non-numeric level drops the message.
						pubId = Long.parseLong(topic.substring(topic.lastIndexOf('/') + 1));
					} catch (NumberFormatException e) {
						PushLogger.error(TAG, "messageArrived() no pubId in topic " + topic);
						return;
					}
					PushLogger.log(TAG, "messageArrived() pubId: " + pubId + ", msg: " + payload);
					MsgDispatcher.dispatch(appContext, pubId, payload, newClient, prefs);
				}

				@Override
				public void deliveryComplete(IMqttDeliveryToken token) {
				}
			});
			MqttConnectOptions options = new MqttConnectOptions();
			options.setUserName(String.valueOf(info.getAPP_ID()));
			options.setPassword(info.getAPP_SECRET().toCharArray());
			// A persistent session lets the broker keep the subscription and QoS 1 messages while
			// the device is offline.
			options.setCleanSession(false);
			options.setAutomaticReconnect(true);
			options.setKeepAliveInterval(60);
			// Assigned before connect so that a later start or stop can close this client even
			// while its connect is pending.
			client = newClient;
			connecting = true;
			newClient.connect(options, null, new IMqttActionListener() {
				@Override
				public void onSuccess(IMqttToken asyncActionToken) {
					PushLogger.log(TAG, "connect() success");
				}

				@Override
				public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
					connecting = false;
					PushLogger.error(TAG, "connect() failed: " + exception);
				}
			});
		} catch (Exception e) {
			connecting = false;
			PushLogger.error(TAG, "start() " + e);
		}
	}

	/**
	 * Reconnects when the connection has dropped.
	 */
	public void keepAlive(Context context) {
		if (client == null || !client.isConnected()) {
			start(context);
		}
	}

	public synchronized void stop() {
		connecting = false;
		closeClient();
	}

	/**
	 * Waits at most 1 s for the disconnect, then closes; failures of either step are only logged,
	 * so client is reset to null in every case.
	 */
	private void closeClient() {
		if (client == null) {
			return;
		}
		try {
			client.disconnectForcibly(1000);
		} catch (Exception e) {
			PushLogger.log(TAG, "closeClient() " + e);
		}
		try {
			client.close();
		} catch (Exception e) {
			PushLogger.log(TAG, "closeClient() " + e);
		}
		client = null;
	}
}
