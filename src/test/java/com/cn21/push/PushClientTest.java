/*
 * Runs the push SDK end to end against a real mosquitto broker, started for each test as a child
 * process on a free loopback port whose address reaches the SDK through a system property. The
 * first test fakes the manifest entries and the service binding, registers the app, binds a
 * PushListener, then publishes to the device's topic until the dispatcher starts MsgService;
 * running that intent must call the listener with the pub id and the JSON data. The second test
 * checks the ack cache that MsgDispatcher keeps in SharedPrefs. After each test, the SDK's MQTT
 * client is stopped before the broker is destroyed.
 */
package com.cn21.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.Looper;

import com.cn21.push.inter.PushListener;
import com.cn21.push.mqtt.ClientInfoManger;
import com.cn21.push.mqtt.MqttAsyncClientManger;
import com.cn21.push.service.MsgService;
import com.cn21.push.service.MsgDispatcher;
import com.cn21.push.service.NewPushService;
import com.cn21.push.util.PubIdKeys;
import com.cn21.push.util.SharedPrefs;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * The push client, registered and bound the way an app starts the push SDK, connects to a local
 * mosquitto broker, receives a message published for its pub account and hands it through
 * MsgService to the app's PushListener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushClientTest {

    /**
     * The app id is used at registration; the pub id names the listener's account, the prefs key
     * and the last topic segment.
     */
    private static final long APP_ID = 8001L;
    private static final long PUB_ID = 3273304L;

    private Process broker;
    private File brokerConfig;

    @Before
    public void startBroker() throws Exception {
        // Binding port 0 lets the OS choose a free port, which is released at once so mosquitto
        // can listen on it.
        ServerSocket free = new ServerSocket(0);
        int port = free.getLocalPort();
        free.close();
        brokerConfig = File.createTempFile("mosquitto", ".conf");
        FileWriter w = new FileWriter(brokerConfig);
        // An anonymous listener bound to loopback with persistence off, so nothing carries over
        // between tests.
        w.write("listener " + port + " 127.0.0.1\nallow_anonymous true\npersistence false\n");
        w.close();
        // Output is discarded so the broker can never block on a full pipe.
        broker = new ProcessBuilder("/usr/sbin/mosquitto", "-c", brokerConfig.getAbsolutePath())
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // Polls with a TCP connect every 50 ms and gives up after about 100 tries, roughly five
        // seconds.
        for (int i = 0; ; i++) {
            try {
                new Socket("127.0.0.1", port).close();
                break;
            } catch (Exception e) {
                if (i > 100) {
                    throw new AssertionError("mosquitto did not start");
                }
                Thread.sleep(50);
            }
        }
        // Set only once the broker accepts connections, so the SDK never reads an address where
        // nothing listens.
        System.setProperty("cn21.push.broker", "tcp://127.0.0.1:" + port);
    }

    @After
    public void stopBroker() throws Exception {
        // The SDK's client is stopped while the broker still runs, and the property is cleared, so
        // the next test starts without a leftover connection.
        MqttAsyncClientManger.getInstance().stop();
        System.clearProperty("cn21.push.broker");
        broker.destroy();
        broker.waitFor();
        brokerConfig.delete();
    }

    @Test
    public void messageFromBrokerReachesThePushListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // What the manifest of an app with the push SDK declares.
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // Registers both services with their actions, so intents the SDK sends by action resolve
        // to these components.
        ComponentName pushService = new ComponentName(app, NewPushService.class);
        pm.addServiceIfNotPresent(pushService);
        pm.addIntentFilterForService(pushService, new IntentFilter("com.cn21.push.service.INewPushService"));
        ComponentName msgService = new ComponentName(app, MsgService.class);
        pm.addServiceIfNotPresent(msgService);
        pm.addIntentFilterForService(msgService, new IntentFilter("com.cn21.push.NEW_ACTION_HANDLE_MSG"));
        // Binding gives the push service's own binder, as Android would.
        NewPushService service = Robolectric.buildService(NewPushService.class).create().get();
        IBinder binder = service.onBind(new Intent("com.cn21.push.service.INewPushService"));
        ShadowApplication shadowApp = shadowOf(app);
        shadowApp.setComponentNameAndServiceForBindService(pushService, binder);
        // The pub account's app and message centre, as an earlier getPubAccountInfo left them.
        SharedPrefs pkgPrefs = new SharedPrefs(app, "cn21_push_prefernce_pubid_package");
        pkgPrefs.putString(PubIdKeys.forPubId("" + PUB_ID), app.getPackageName());
        pkgPrefs.putString("KEY_MSGCENTER_PKGNAME", "com.example.msgcenter");

        // The array slots let the anonymous listener hand the pub id and the data back to the test
        // method.
        final String[] received = new String[2];
        NewPushServiceManager manager = NewPushServiceManager.getInstance();
        manager.registerApp(app, APP_ID, "app-secret");
        manager.bindPushService(PUB_ID, new PushListener() {
            @Override
            public void onPushResponse(long pubId, String data) {
                received[0] = String.valueOf(pubId);
                received[1] = data;
            }
        });

        MqttClient publisher = null;
        Intent started = null;
        // Up to 20 s of rounds: each runs pending main-looper work, publishes once the SDK's
        // client is connected, sleeps 300 ms and drains started services.
        long deadline = System.currentTimeMillis() + 20000;
        // Each publish gets a new msgId (501, 502, ...), so every round's message carries its own
        // id.
        int msgId = 500;
        while (started == null && System.currentTimeMillis() < deadline) {
            // Runs queued main-thread work, such as service-connection callbacks, that Robolectric
            // holds until the looper is idled.
            shadowOf(Looper.getMainLooper()).idle();
            if (MqttAsyncClientManger.getInstance().getMqttAsyncClient() != null
                    && MqttAsyncClientManger.getInstance().getMqttAsyncClient().isConnected()) {
                // The publisher is connected once and reused in later rounds.
                if (publisher == null) {
                    publisher = new MqttClient(System.getProperty("cn21.push.broker"), "test-publisher",
                            new MemoryPersistence());
                    publisher.connect();
                }
                String msg = "{\"msgId\":" + (++msgId) + ",\"dispatch\":1,\"ttl\":3600,\"content\":\"hello\"}";
                // The topic is /Push/V1/<device id>/<pub id>, the one the SDK's client must be
                // subscribed to for this account.
                publisher.publish("/Push/V1/" + ClientInfoManger.getInstance().getDEVICE_ID() + "/" + PUB_ID,
                        new MqttMessage(msg.getBytes("UTF-8")));
            }
            Thread.sleep(300);
            Intent next;
            // Drains every service start recorded so far and keeps the one with the
            // message-handling action; other starts are dropped.
            while ((next = shadowApp.getNextStartedService()) != null) {
                if ("com.cn21.push.NEW_ACTION_HANDLE_MSG".equals(next.getAction())) {
                    started = next;
                }
            }
        }
        if (publisher != null) {
            publisher.disconnect();
            publisher.close();
        }
        assertNotNull("the message was not dispatched to the app", started);

        // Android starts the app's MsgService with that intent.
        Robolectric.buildService(MsgService.class, started).create().startCommand(0, 1);
        assertEquals(String.valueOf(PUB_ID), received[0]);
        // The listener receives the published message JSON, so its fields come back unchanged.
        JSONObject data = new JSONObject(received[1]);
        assertEquals("hello", data.getString("content"));
        assertEquals(1, data.getInt("dispatch"));
    }

    @Test
    public void secondAckOfAMessageReplacesItsCachedResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A separate client with its own id, so this test needs none of the SDK's registration.
        MqttAsyncClient client = new MqttAsyncClient(System.getProperty("cn21.push.broker"), "ack-client",
                new MemoryPersistence());
        client.connect().waitForCompletion(5000);
        SharedPrefs prefs = new SharedPrefs(app);
        // Two acks for msgId 77, first with result 503 and then with 201, both with ttl 3600; the
        // cache must end with one entry holding the later 201.
        MsgDispatcher.publishAckMsg(client, "77", 503, 3600, prefs);
        MsgDispatcher.publishAckMsg(client, "77", 201, 3600, prefs);
        client.disconnect().waitForCompletion(5000);
        client.close();

        // The ack cache is a JSON array under its own prefs key; the "[]" default covers the key
        // being absent.
        JSONArray cache = new JSONArray(prefs.getString("cn21_push_prefernce_ACK", "[]"));
        assertEquals(1, cache.length());
        assertEquals(77, cache.getJSONObject(0).getLong("msgId"));
        assertEquals(201, cache.getJSONObject(0).getInt("resultCode"));
    }
}
