/*
 * Keeps one process-wide network state and sends a local broadcast whenever it changes.
 * checkNetwork first checks the platform's availability flag. It then starts an HTTP probe on a
 * single worker thread, unless the previous probe began less than five seconds ago; in that case a
 * RecheckTask is posted on the main looper for the remaining time. The probe's outcome comes back
 * through NetworkCheckTask into updateState. The fields state and lastCheckTime are shared by
 * checkNetwork, RecheckTask and the task's completion step.
 */
package com.cn21.ecloud.netapi.network;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.utils.NetworkUtils;
import com.cn21.sdk.util.ServerAddress;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;
import java.util.TimerTask;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class NetworkStateHelper {

    public static int STATE_UNKNOWN = 0;
    public static int STATE_CONNECTED = 1;
    public static int NETWORK_UNAVAILABLE = 2;
    public static int STATE_WIFI = 3;
    public static int STATE_MOBILE = 4;

    public static String EXTRA_NETWORK_STATUS = "networkStatus";
    private static NetworkStateHelper instance;

    private static final Object LOCK = new Object();
    private int state = STATE_UNKNOWN;

    private long lastCheckTime = 0;

    private NetworkStateHelper() {
    }

    /**
     * Creates the singleton on first use; LOCK makes concurrent first calls share one instance.
     */
    public static NetworkStateHelper getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new NetworkStateHelper();
            }
        }

        return instance;
    }

    final void updateState(int state) {
        // Broadcasts only on a real change, so repeated identical results send nothing. Receivers
        // match "action.net.change" and read the state from EXTRA_NETWORK_STATUS.
        if (this.state != state) {
            this.state = state;

            // The new state is stored before the send, so a failed broadcast is printed and
            // swallowed without undoing it.
            try {
                Intent intent = new Intent("action.net.change");
                intent.putExtra(EXTRA_NETWORK_STATUS, state);
                LocalBroadcastManager.getInstance(ApplicationEx.application).sendBroadcast(intent);
                Logger2.i("NetWorkStateHelper", "发送网络状况广播");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public int getState() {
        return state;
    }

    /**
     * The context argument is not used; the application context is checked instead, and only while
     * no state has been recorded yet.
     */
    public void checkIfUnknown(Context context) {
        if (state == STATE_UNKNOWN) {
            checkNetwork(ApplicationEx.application);
        }
    }

    public void checkNetwork(Context context) {
        // With no network reported, the state is set at once, with no probe and no change to
        // lastCheckTime.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            updateState(NETWORK_UNAVAILABLE);
            return;
        }
        long now = System.currentTimeMillis();
        // Throttle example: a probe started at t=10000 and a call at t=12000 posts a RecheckTask
        // delayed by 10000+5000-12000 = 3000 ms, so the probe runs near t=15000.
        if (now - lastCheckTime < NetworkCheckTask.MIN_CHECK_INTERVAL) {
            handler.postDelayed(new RecheckTask(), lastCheckTime + NetworkCheckTask.MIN_CHECK_INTERVAL - now);
        } else {
            lastCheckTime = now;
            startCheck();
        }
    }

    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Used only as a Runnable posted to handler. It re-tests the interval because another probe
     * may have started while it waited, and in that case it does nothing.
     */
    class RecheckTask extends TimerTask {
        @Override
        public void run() {
            long now = System.currentTimeMillis();
            if (now - lastCheckTime >= NetworkCheckTask.MIN_CHECK_INTERVAL) {
                lastCheckTime = now;
                startCheck();
            }
        }
    }

    /**
     * A single worker thread makes probes run one after another.
     */
    private Executor mExecutor = Executors.newFixedThreadPool(1);

    private void startCheck() {
        new NetworkCheckTask(this, null).executeOnExecutor(mExecutor, null);
    }

    /**
     * Requests the check URL with a random query value, so each request URL differs, and does not
     * follow redirects, so a redirect shows as its own status. It returns true for any completed
     * response other than 204. It returns false when the request throws, including error statuses
     * of 400 and above, where getInputStream throws.
     */
    final boolean isCaptivePortal() {
        String walledGardenUrl = ServerAddress.apply("http://api.storage.example/checkWifi.action?random=" + new Random().nextInt());
        String location;
        int statusCode = 0;
        boolean isConnectFromRedirect = false;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(walledGardenUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setInstanceFollowRedirects(false);
            urlConnection.setConnectTimeout(10 * 1000);
            urlConnection.setReadTimeout(10 * 1000);
            urlConnection.setUseCaches(false);
            // Opening the input stream performs the request; the stream itself is never read.
            urlConnection.getInputStream();

            statusCode = urlConnection.getResponseCode();
            String responseMessage = urlConnection.getResponseMessage();
            location = urlConnection.getHeaderField("Location");

            Logger2.i(getClass().getSimpleName(), "mWalledGardenUrl:" + walledGardenUrl);
            Logger2.i(getClass().getSimpleName(), "isWifiSetPortal statusCode:" + statusCode + ", msg2:" + responseMessage + ", location:" + location);

            isConnectFromRedirect = statusCode != 204;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Disconnecting in finally releases the connection on both the success and the
            // exception path.
            if (urlConnection != null)
                urlConnection.disconnect();
        }
        return isConnectFromRedirect;
    }
}
