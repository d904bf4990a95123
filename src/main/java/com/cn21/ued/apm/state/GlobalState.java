/*
 * Shared in-memory state for the SDK: record queues waiting for upload, flags, counters, and the
 * latest session, network and page values read by the record builders. All fields are public
 * statics that any thread can read or write. The queues are plain LinkedLists, so each access must
 * hold that queue's monitor, as the enqueue methods do. Network changes go through setNetworkType,
 * which updates currentNetwork and then notifies each registered NetworkChangeListener with the
 * old and new type.
 */
package com.cn21.ued.apm.state;

import android.content.Context;
import android.text.TextUtils;

import com.cn21.ued.apm.model.HttpRecord;
import com.cn21.ued.apm.protocol.model.BehaviorRecord;
import com.cn21.ued.apm.protocol.model.BlockRecord;
import com.cn21.ued.apm.protocol.model.CustomEventRecord;
import com.cn21.ued.apm.protocol.model.ExceptionRecord;
import com.cn21.ued.apm.protocol.model.ResourceRecord;
import com.cn21.ued.apm.protocol.model.ScreenshotRecord;
import com.cn21.ued.apm.protocol.model.TraceRecord;
import com.cn21.ued.apm.listener.NetworkChangeListener;
import com.cn21.ued.apm.screenshot.ScreenshotUploadThread;
import com.cn21.ued.apm.util.logging.TraceLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 工具类，内存里保存应用全局状态和数据
 */
public class GlobalState {

    /**
     * Each queue is final, so the same object can serve as the lock for its own contents.
     * LinkedList itself has no internal locking.
     */
    public final static Queue<BehaviorRecord.BehaviorRecordEntry> behaviorQueue = new LinkedList<>();        //行为
    public final static Queue<BlockRecord.BlockRecordEntry> blockQueue = new LinkedList<>();                //block
    public final static Queue<ExceptionRecord.ExceptionRecordEntry> errorQueue = new LinkedList<>();        //错误或异常
    public final static Queue<CustomEventRecord.CustomEventRecordEntry> customEventQueue = new LinkedList<>();  //自定义事件
    public final static Queue<ResourceRecord.ResourceRecordEntry> resourceQueue = new LinkedList<>();
    public final static Queue<TraceRecord.TraceRecordEntry> traceQueue = new LinkedList<>();
    public final static Queue<ScreenshotRecord.ScreenshotRecordEntry> screenshotQueue = new LinkedList<>();
    /**
     * uploading is atomic. The other flags are plain non-volatile fields, so a write on one thread
     * need not be seen at once on another.
     */
    public static AtomicBoolean uploading = new AtomicBoolean(false);
    public final static Queue<String> logQueue = new LinkedList<>();
    public final static StringBuilder logBuilder = new StringBuilder();
    public static Long sessionStartTime; //session开始时间

    public static boolean enabled = true;
    public static String networkType = null;
    public static boolean foreground = false;
    public static double screenInches = 0;
    public static int startupCount = -1;
    public static int lastStatus = -1;
    public static boolean crashed = false;
    public static long lastActiveTime = -1;

    public static int retryCount = 0;
    public static boolean reportOnWifi = true;
    public static boolean sessionRetried = false;
    public static boolean sessionFetchStarted = false;
    public static boolean sampling = true;
    public static boolean screenLocked = false;
    public static boolean initialized = false;
    public static boolean started = false;
    public static int errorCount = 0;
    public static boolean uploadEnabled = false;
    public static boolean compressEnabled = false;
    public static ScreenshotUploadThread locationInfo = null;
    public static boolean locationReady = false;
    public static String sessionKey = null;
    public static String appKey = null;
    public static String proxyHost = null;
    public static int proxyPort = -1;
    /**
     * -1 means unset. BehaviorData and BlockData copy batteryState into the record's app state
     * only when it is positive.
     */
    public static int batteryState = -1;
    public static String currentNetwork = null;
    public static String userId = null;
    public static int networkGeneration = 0;
    /**
     * While sessionId is blank, BlockData and CustomEventData drop their records.
     */
    public static String sessionId = null;
    public static String currentPage = null;
    public static String osName = null;
    public static String pageName = null;
    public static String activityName = null;
    /**
     * -1 means unset. BehaviorData uses the session times only when end minus start is between 1
     * ms and just under one day.
     */
    public static long sessionStart = -1;
    public static long sessionEnd = -1;
    /**
     * These are boxed Longs set to -1. BehaviorData unboxes them in its comparisons, so setting
     * either to null would throw there.
     */
    public static Long blockStart = -1l;
    public static Long blockEnd = -1l;
    public static String touchTrail = null;
    public static boolean collectEnabled = true;

    public static long startTime = -1;
    public static int pid = -1;
    public static Context appContext = null;
    public static int threadCount = 0;
    public static boolean wifiConnected = false;
    public static boolean mobileConnected = false;
    public static boolean gpsEnabled = false;
    public static boolean airplaneMode = false;
    public static boolean charging = false;
    public static boolean rooted = false;
    public static List<HttpRecord> httpRecords = new ArrayList<>();   //http
    public static long serverTimeOffset = 0;
    public static byte[] cachedBytes = null;
    public static boolean stopped = false;
    public static Map<String, Long> counters = new HashMap<>();
    public static Stack<String> pageStack = new Stack<>();

    //网络切换监听
    private static ArrayList<NetworkChangeListener> networkListeners = new ArrayList<>();

    /**
     * Listeners run only when the type really changes. TextUtils.equals treats two nulls as equal,
     * so null to null is silent. A change from "wifi" to "mobile" calls each listener with
     * ("wifi", "mobile").
     */
    public static void setNetworkType(String type) {
        String before = currentNetwork;
        if (!TextUtils.equals(before, type)) {
            currentNetwork = type;
            TraceLog.logDebug("uxSDK", "当前网络为：" + currentNetwork);
            //网络切换监听
            if (!networkListeners.isEmpty()) {
                for (NetworkChangeListener listener : networkListeners) {
                    listener.onNetworkChanged(before, type);
                }
            }

        }
    }

    /**
     * The new state is stored only when it differs from the old one, and no listener is notified.
     */
    public static void setBatteryState(int state) {
        int before = batteryState;
        if (before != state) {
            batteryState = state;
        }
    }

    /**
     * Null or unregistered listeners are ignored.
     */
    public static void removeNetworkListener(NetworkChangeListener listener) {
        if (listener != null && networkListeners.contains(listener)) {
            networkListeners.remove(listener);
        }
    }

    /**
     * Duplicates are refused, so a listener registered twice is still called only once per change.
     */
    public static void addNetworkListener(NetworkChangeListener listener) {
        if (listener != null && !networkListeners.contains(listener)) {
            networkListeners.add(listener);
        }
    }
}
