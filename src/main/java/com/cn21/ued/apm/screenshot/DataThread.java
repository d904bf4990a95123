/*
 * Runs the SDK's upload loop on its own thread. While a network other than the no-net,
 * no-permission or unknown markers is current, it asks for a session when one was requested or
 * none is held. It then posts a snapshot of the four global record queues to the package URL.
 * Records are removed only after the server answers with code 0, and only as many as were sent.
 * Between rounds it waits on a shared monitor; poke, requestSession and release cut the wait
 * short, and release ends the loop.
 */
package com.cn21.ued.apm.screenshot;

import android.content.Context;

import com.cn21.ued.apm.listener.Callback;
import com.cn21.ued.apm.proto.response.SessionResult;
import com.cn21.ued.apm.protocol.model.RecordEntry;
import com.cn21.ued.apm.state.ApiConfig;
import com.cn21.ued.apm.state.AppInfo;
import com.cn21.ued.apm.state.GlobalState;
import com.cn21.ued.apm.util.CommonUtils;
import com.cn21.ued.apm.util.account.SessionManager;
import com.cn21.ued.apm.util.logging.TraceLog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

/**
 * 数据线程: holds the session and sends the queued records to the package URL, every minute (every
 * ten seconds while debug upload is on) or when poked.
 */
public class DataThread extends Thread {

    private static final String TAG = "DataThread";

    private final Context context;
    /**
     * Monitor that guards poked and carries wake-ups from poke to the waiting loop.
     */
    private final Object signal = new Object();
    private volatile boolean released = false;
    /**
     * Starts true so the first round asks for a session even if one is already held.
     */
    private volatile boolean sessionRequested = true;
    /**
     * Read and written only inside synchronized(signal). It keeps a poke that arrives while a
     * round is running, so the next wait is skipped instead of the wake-up being missed.
     */
    private boolean poked = false;

    public DataThread(Context context) {
        super("ued_apm_data");
        this.context = context;
    }

    /**
     * 上传条件: a usable network.
     */
    public boolean meetsUploadCondition() {
        // Reads the shared network marker once, so every check below sees the same value.
        String network = GlobalState.currentNetwork;
        return network != null && !"NO_PERMISSION".equals(network) && !"NO_NET".equals(network)
                && !"UNKNOWN".equals(network);
    }

    public void poke() {
        synchronized (signal) {
            poked = true;
            signal.notifyAll();
        }
    }

    public void requestSession() {
        // Set before poke so the woken loop sees the request on its next round.
        sessionRequested = true;
        poke();
    }

    public void release() {
        // Set before poke so the woken loop leaves at its while check instead of waiting again.
        released = true;
        poke();
    }

    @Override
    public void run() {
        while (!released) {
            if (meetsUploadCondition()) {
                // The flag is cleared before the request, so a failed request is not repeated
                // until requestSession is called again. A missing session still triggers a request
                // on every round.
                if (sessionRequested || CommonUtils.isBlankText(GlobalState.sessionId)) {
                    sessionRequested = false;
                    SessionManager.requestSession(context, new Callback() {
                        @Override
                        public void onError(Exception e) {
                            TraceLog.logDebug(TAG, "------> session请求失败 !");
                        }

                        @Override
                        public void onComplete() {
                            TraceLog.logDebug(TAG, "------> session请求完成 !");
                        }
                    });
                }
                // Without a session nothing is sent, and the records stay queued.
                if (!CommonUtils.isBlankText(GlobalState.sessionId)) {
                    uploadQueues();
                }
            }
            synchronized (signal) {
                // Skips the wait when a poke or release came during the round, so a request made
                // while uploading is handled at once.
                if (!poked && !released) {
                    try {
                        // Waits ten seconds while uploadEnabled is on and sixty otherwise; the
                        // flag is read again before each wait.
                        signal.wait(GlobalState.uploadEnabled ? 10000 : 60000);
                    } catch (InterruptedException e) {
                        // An interrupt ends the thread at once, without setting released.
                        return;
                    }
                }
                // Cleared after every wait, whether woken or timed out, so one poke causes one
                // extra round.
                poked = false;
            }
        }
    }

    /**
     * Sends what the queues hold; the records leave their queues only once the server took them.
     */
    void uploadQueues() {
        JSONObject body = new JSONObject();
        int behaviors;
        int blocks;
        int events;
        int errors;
        try {
            // Each count is how many entries the queue held when copied; drop later removes that
            // many from the head.
            behaviors = snapshot(GlobalState.behaviorQueue, body, "behaviorRecords");
            blocks = snapshot(GlobalState.blockQueue, body, "blockRecords");
            events = snapshot(GlobalState.customEventQueue, body, "customEventRecords");
            errors = snapshot(GlobalState.errorQueue, body, "exceptionRecords");
            // With all four queues empty nothing is posted and no session key is written.
            if (behaviors + blocks + events + errors == 0) {
                return;
            }
            body.put("session", GlobalState.sessionId);
        } catch (Exception e) {
            TraceLog.logError(TAG, CommonUtils.stackTraceToString(e));
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("pid", AppInfo.getAppId());
        params.put("v", ApiConfig.getPackageVersion());
        // The timestamp comes from getServerTimeMillis and is sent as a decimal string.
        params.put("t", String.valueOf(CommonUtils.getServerTimeMillis()));
        params.put("SDKVersion", AppInfo.getSdkVersion());
        try {
            // The body is sent as UTF-8 bytes under "data" rather than as text.
            params.put("data", body.toString().getBytes("UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            return;
        }
        // Uses a ten-second timeout; a null response counts as a failure, and the queues are kept
        // for the next round.
        SessionResult.Response resp = SessionManager.postRequest(ApiConfig.getPackageUrl(), params, 10 * 1000);
        if (resp != null && resp.getCode() == 0) {
            // Example: if the block queue held 3 entries when copied and 2 were added during the
            // post, drop polls 3 from the head and leaves 2.
            drop(GlobalState.behaviorQueue, behaviors);
            drop(GlobalState.blockQueue, blocks);
            drop(GlobalState.customEventQueue, events);
            drop(GlobalState.errorQueue, errors);
            TraceLog.logDebug(TAG, "------> 上传成功 !");
        } else {
            TraceLog.logDebug(TAG, "------> 上传失败 !");
        }
    }

    /**
     * Copies the queue's entries into a JSON array while holding the queue's lock, so code that
     * also locks the queue cannot change it mid-copy. The key is written only for a non-empty
     * array, but the count is returned either way.
     */
    private static int snapshot(Queue<? extends RecordEntry> queue, JSONObject body, String name)
            throws Exception {
        JSONArray array = new JSONArray();
        synchronized (queue) {
            for (RecordEntry entry : queue) {
                // Puts the entry's own JSON object, not a copy, so the body holds the same objects
                // the queue does.
                array.put(entry.toJson());
            }
        }
        if (array.length() > 0) {
            body.put(name, array);
        }
        return array.length();
    }

    /**
     * The isEmpty check stops early if the queue already holds fewer entries than count.
     */
    private static void drop(Queue<?> queue, int count) {
        synchronized (queue) {
            for (int i = 0; i < count && !queue.isEmpty(); i++) {
                queue.poll();
            }
        }
    }
}
