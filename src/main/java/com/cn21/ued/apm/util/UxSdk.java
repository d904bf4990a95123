/*
 * Static entry point that the host app calls from its lifecycle and UI hooks. startSdk runs only
 * in the main process, only after GlobalState.initialized is set, and only once; it creates the
 * shared DataThread, then registers activity callbacks, broadcast receivers, a worker, a service,
 * config, gestures and the network listener. Lifecycle calls write page, touch and timing fields
 * into GlobalState, and the event tracking methods queue records through CustomEventData. release
 * and unregisterReceivers tear these down; ReleaseHandler calls unregisterReceivers on message 1.
 */
package com.cn21.ued.apm.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.cn21.ued.apm.data.BehaviorData;
import com.cn21.ued.apm.data.CustomEventData;
import com.cn21.ued.apm.gesture.GestureDispatcher;
import com.cn21.ued.apm.lifecycle.LifecycleCallbacks;
import com.cn21.ued.apm.listener.NetworkChangeListener;
import com.cn21.ued.apm.receiver.BatteryReceiver;
import com.cn21.ued.apm.receiver.NetworkStateReceiver;
import com.cn21.ued.apm.receiver.NetworkTypeReceiver;
import com.cn21.ued.apm.screenshot.DataThread;
import com.cn21.ued.apm.service.NetworkMonitorReceiver;
import com.cn21.ued.apm.service.UxService;
import com.cn21.ued.apm.state.AppInfo;
import com.cn21.ued.apm.state.GlobalState;
import com.cn21.ued.apm.util.config.ConfigManager;
import com.cn21.ued.apm.util.logging.TraceLog;
import com.cn21.ued.apm.util.upload.filter.ExclusionChecker;
import com.cn21.ued.apm.worker.DataThreadCallback;
import com.cn21.ued.apm.worker.DataThreadFactory;

import java.lang.Thread.State;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UxSdk {
	
	/**
	 * onAppResume compares this window (30 s) with sessionStart minus GlobalState.startTime to
	 * decide whether a resume continues the current session.
	 */
	private static long sessionTimeoutMs = 30000L;
	
	private static NetworkMonitorReceiver uxNetReceiver;
	private static final Object initLock = new Object();
	/**
	 * Package access so NetworkListener can replace it. It is null until initDataThread succeeds,
	 * and null again after release or a failed start. A terminated thread cannot be restarted, so
	 * callers replace it with a new DataThread.
	 */
	static DataThread dataThread;
	/**
	 * The three receiver fields keep the registered instances so that unregisterReceivers can
	 * remove those same objects. Null means none is registered.
	 */
	private static NetworkTypeReceiver networkReceiver = null;
	private static NetworkStateReceiver connectivityReceiver = null;
	private static BatteryReceiver batteryReceiver = null;
	
	/**
	 * Created with Handler's no-argument constructor, so it binds to the Looper of the thread that
	 * first loads this class.
	 */
	public static Handler releaseHandler = new ReleaseHandler();
	
	/**
	 * Null and the three placeholder names mean there is no usable network. Any other name counts
	 * as usable, so a change to a real network type passes this check.
	 */
	static boolean isValidState(String stateName) {
		if (stateName == null) {
			return false;
		}
		if ("NO_PERMISSION".equals(stateName) || "NO_NET".equals(stateName) || "UNKNOWN".equals(stateName)) {
			return false;
		}
		return true;
	}
	
	
	/**
	 * A single instance, so release removes exactly the listener that startSdk added.
	 */
	private static NetworkChangeListener dataListener = new NetworkListener();
	

	/**
	 * 初始化数据管理
	 *
	 * @param context
	 */
	public static void init(Context context) {
		// Any Throwable from SdkLifecycle.onInit is logged and not passed on to the host app.
		try {
			SdkLifecycle.onInit(context);
		} catch (Throwable e) {
			TraceLog.logError("uxSDK", context.getClass().getName()
					+ " init ！\n" + CommonUtils.stackTraceToText(e));
		}
	}
	
	/**
	 * 唤醒数据线程
	 */
	public static void pokeDataThread() {
		// Precondition: dataThread exists, which means startSdk succeeded and release has not run
		// since.
		dataThread.poke();
	}
	
	/**
	 * 释放dataThread
	 */
	public static void release() {
		try {
			
			// Removed first, so that NetworkListener cannot build a new thread after this one is
			// released and cleared.
			GlobalState.removeNetworkListener(dataListener);
			
			// A thread that has terminated or was never started keeps its reference and is not
			// released here.
			if (dataThread != null && (dataThread.isAlive() || dataThread.getState() == State.RUNNABLE)) {
				dataThread.release();
				dataThread = null;
			}
			
			TraceLog.logDebug("uxSDK", "------> 关闭 云涛SDK 监控系统 ！<------");
		} catch (Throwable e) {
			TraceLog.logError("uxSDK", "------>  release error ！<------\n" + CommonUtils.stackTraceToText(e));
		}
	}
	
	/**
	 * 进入某个页面可见，计算session时长
	 *
	 * @param context
	 */
	public static void onAppResume(Context context) {
		try {
			SdkLifecycle.onResume(context);
			GlobalState.sessionStart = System.currentTimeMillis();
			TraceLog.logVerbose("uxSDK", context.getClass().getName() + " onResume ！");
			// Worked example: with startTime 1000 and a resume at 20000, 19000 < 30000, so page
			// names carry over from the previous page. At 40000 (with collecting off) the else
			// branch turns collecting on, clears the names and may request a new session.
			if (GlobalState.collectEnabled || GlobalState.sessionStart - GlobalState.startTime < sessionTimeoutMs) {
				GlobalState.pageName = GlobalState.currentPage;
				GlobalState.activityName = GlobalState.osName;
			} else {
				GlobalState.collectEnabled = true;
				GlobalState.pageName = null;
				GlobalState.activityName = null;
				TraceLog.logDebug("uxSDK", "------> 应用切到前台 ！");
			
				// Only an existing thread that has not terminated is asked for a session. Unlike
				// NetworkListener, this method never builds a new thread.
				if (dataThread != null) {
					if ((dataThread.getState() != State.TERMINATED) && (GlobalState.appContext != null)) {
						// started is set by startSdk, so a session is requested only after startup
						// and while the thread has not terminated.
						if (GlobalState.started) {
							TraceLog.logDebug("uxSDK", "------> 切回前台，重新请求session ！");
							
							dataThread.requestSession();
						}
					}
				}
			}
			// Must stay after the branch above, which reads the previous currentPage (the class name
			// of the last resumed context) before it is replaced.
			GlobalState.currentPage = context.getClass().getName();
		} catch (Throwable e) {
			TraceLog.logError("uxSDK", " onResume error ！\n"
					+ CommonUtils.stackTraceToText(e));
		}
	}

	/**
	 * 监听手指按下事件，并记录按下坐标
	 *
	 * @param context
	 * @param ev
	 */
	public static void recordTouch(Context context, MotionEvent ev) {
		try {
			if (ev != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
				
				// Each ACTION_DOWN appends "x,y" to touchTrail, joined by ':'. For example, taps
				// at (10.0,20.0) then (30.5,40.0) give "10.0,20.0:30.5,40.0". onAppPause empties
				// the trail.
				String messageStr = (ev.getX() + "," + ev.getY());
				if (CommonUtils.isBlankText(GlobalState.touchTrail))
					GlobalState.touchTrail = messageStr;
				else
					GlobalState.touchTrail += ":" + messageStr;
			}
		} catch (Throwable e) {
			TraceLog.logError("uxSDK", "------> dispatchTouchEvent error !\n"
					+ e.toString());
		}

		// Precondition: context must be an Activity. This cast is outside any try, so any other
		// context makes recordTouch throw ClassCastException to its caller.
		forwardTouchEvent((Activity) context, ev);
	}

	/**
	 * 窗口获得焦点时调用
	 *
	 * @param context
	 * @param hasFocus
	 */
	public static void onFocusChange(Context context, boolean hasFocus) {
		if (hasFocus) {
			// compareAndSet lets only the first focus gain after an upload stamp blockEnd.
			// Repeated or concurrent focus events while uploading is already false leave blockEnd
			// unchanged.
			if (GlobalState.uploading.compareAndSet(true, false)) {
				GlobalState.blockEnd = System.currentTimeMillis();
			}
		}
	}

	/**
	 * 手势处理消费了事件时，模拟触摸 cancel 事件
	 *
	 * @param activity
	 * @param ev
	 */
	private static void forwardTouchEvent(final Activity activity, MotionEvent ev) {
		try {
			// Applies only above API 11. When GestureDispatcher reports that it consumed the
			// event, it is also given a synthetic ACTION_CANCEL at the same coordinates.
			if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB) {

				if (GestureDispatcher.getInstance().dispatchTouch(activity, ev)) {
					// The synthetic event uses the current uptime for both its down time and its
					// event time, with no meta state.
					long downTime = SystemClock.uptimeMillis();
					final MotionEvent downEvent = MotionEvent.obtain(downTime,
							downTime, MotionEvent.ACTION_CANCEL, ev.getX(),
							ev.getY(), 0);
					downEvent.setSource(InputDevice.SOURCE_TOUCHSCREEN);
					GestureDispatcher.getInstance()
							.dispatchTouch(activity, downEvent);
				}
			}
		} catch (NullPointerException e) {
			TraceLog.logError("uxSDK", e.toString());
		} catch (Throwable e) {
			TraceLog.logError("uxSDK", e.toString());
		}

	}
	

	
	/**
	 * 进入某个页面不可见，计算session时长
	 *
	 * @param context
	 */
	public static void onAppPause(Context context) {
		try {
			SdkLifecycle.onPause(context);
			GlobalState.sessionEnd = System.currentTimeMillis();
			BehaviorData.enqueue(context);
			// The page's behavior record is queued first. Then the block times return to -1 and
			// the touch trail is emptied, so each page starts without the previous page's values.
			GlobalState.blockStart = -1L;
			GlobalState.blockEnd = -1L;
			GlobalState.touchTrail = "";
			
			// 测试模式、WIFI网络且有session时上传当前页面
			if ("UXTestMode".equals(AppInfo.getAppChannel()) && "WIFI".equals(GlobalState.currentNetwork)
					&& !CommonUtils.isBlankText(GlobalState.sessionId) && !GlobalState.compressEnabled
					&& !ExclusionChecker.isExcluded(context, GlobalState.currentPage, null)) {

				TransferManager manager = TransferManager.getInstance();
				// Needs an Activity context; a ClassCastException here is caught and logged below.
				manager.requestUpload((Activity) context, GlobalState.currentPage);
			}
		} catch (Throwable e) {
			TraceLog.logError("uxSDK", " onPause error ！\n"
					+ CommonUtils.stackTraceToText(e));
		}
	}

	private static String getCurrentProcessName(final Context context) {
		// Returns the name of the running process whose pid matches this one. It returns the empty
		// string when ActivityManager or the process list is missing, when nothing matches, or
		// when an error was logged.
		String processName = "";
		try {
			ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			if(manager == null) {
				return processName;
			}
			List<RunningAppProcessInfo> processList = manager.getRunningAppProcesses();
			if(processList != null) {
				for(final RunningAppProcessInfo process : processList) {
					if(process.pid == android.os.Process.myPid() && !TextUtils.isEmpty(process.processName)) {
						processName = process.processName;
						break;
					}
				}
			}
		} catch (final NullPointerException e) {
			TraceLog.logError("uxSDK", CommonUtils.stackTraceToText(e));
		} catch (final RuntimeException e) {
			TraceLog.logError("uxSDK", CommonUtils.stackTraceToText(e));
		} catch (final Exception e) {
			TraceLog.logError("uxSDK", CommonUtils.stackTraceToText(e));
		} catch (final Throwable e) {
			TraceLog.logError("uxSDK", CommonUtils.stackTraceToText(e));
		}
		return processName;
	}
	
	/**
	 * 为android 4.2以上版本提供增加WebView的js接口
	 * @param wv  webView 视图
	 * @param json 传给js接口的数据
	 */
	@android.annotation.SuppressLint({ "SetJavaScriptEnabled", "addJavascriptInterface" })
	public static void showUpWebView(final WebView wv, final JSONObject json) {
		try {
			// Works only on API 17 and up and only with a non-null view. It turns JavaScript on
			// and exposes a JsBridge under the name uxsdklibrary, but only once appContext is set.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1 && wv != null) {
				wv.getSettings().setJavaScriptEnabled(true);
				if (GlobalState.appContext != null) {
					wv.addJavascriptInterface(new JsBridge(GlobalState.appContext, json), "uxsdklibrary");
				}
			}
		} catch (Throwable e) {
			TraceLog.logError("uxSDK", CommonUtils.stackTraceToText(e));
		}
	}
	
	/**
	 * 假如app中使用了腾讯X5，通过反射增加js接口
	 */
	public static void showUpX5WebView(Object x5 , final JSONObject json){

		if( x5 != null){
			try {
				Class[] cl={Object.class, String.class};

				// Any object with a public addJavascriptInterface(Object, String) is accepted. If
				// that method is missing, getMethod throws NoSuchMethodException, which is caught
				// and logged below.
				Method method = x5.getClass().getMethod("addJavascriptInterface", cl );

				if( method != null && GlobalState.appContext != null ){
					method.invoke(x5, new JsBridge(GlobalState.appContext, null), "uxsdklibrary");
				}
			} catch (Throwable e) {
				TraceLog.logError("uxSDK",CommonUtils.stackTraceToText(e));
			}
		}
	}
	/**
	 * 启动云涛数据分析
	 *
	 * @param context
	 */
	public static void startSdk(Context context) {

		//SDK初始化，只在主进程中进行
		if (CommonUtils.isNullOrBlank(getCurrentProcessName(context))
				|| !getCurrentProcessName(context).equals(
						context.getPackageName()) || !GlobalState.initialized)
			return;

		Context dp = context;

		// From here on, appContext holds the application context. The later casts to Application
		// depend on this.
		GlobalState.appContext = dp.getApplicationContext();

		try {
			// The lock plus the started flag let startup run once. started stays true even when
			// initDataThread aborts, so later calls do not retry.
			synchronized (initLock) {
				if (!GlobalState.started) {
					GlobalState.started = true;

					// 初始化网络状态信息
					GlobalState.setNetworkType(NetworkTypeReceiver.getNetworkType(GlobalState.appContext));
					// initDataThread returns true on failure. That stops startup before any
					// callbacks, receivers, worker or service are set up.
					if (initDataThread()) {
						return;
					}

					// 注册监听
					registerLifecycleCallbacks();

					// 注册广播
					registerReceivers(GlobalState.appContext);

					// This second worker comes from DataThreadFactory and is separate from the
					// dataThread field; no field here keeps a reference to it.
					DataThreadFactory.create(GlobalState.appContext, new DataThreadCallback()).start();

					// 启动网络监控服务
					startUxService(GlobalState.appContext);

					// 开启本地配置参数服务
					ConfigManager.getInstance().init(GlobalState.appContext);

					// 手势
					GestureDispatcher.getInstance().init((Application) GlobalState.appContext);

					// Added last, so network changes reach NetworkListener only after the rest of
					// startup has run.
					GlobalState.addNetworkListener(dataListener);
				}
			}
		} catch (Exception e) {
			TraceLog.logError("uxSDK", "------> 启动云涛全景分析失败！<------" + CommonUtils.stackTraceToString(e));
		} catch (Throwable e) {
			TraceLog.logError("uxSDK", "------> 启动云涛全景分析失败！<------" + CommonUtils.stackTraceToText(e));
		}
	}

	/**
	 * true:初始化dataThread失败， false：初始化dataThread成功
	 * @return
	 */
	private static boolean initDataThread() {

		// A new thread is built only when none exists or the old one has terminated, and only when
		// appContext is set. It starts only if meetsUploadCondition holds; otherwise the field is
		// cleared and true reports failure.
		if (((dataThread == null) || (dataThread.getState() == State.TERMINATED)) && (GlobalState.appContext != null)) {
			dataThread = new DataThread(GlobalState.appContext);
			if (dataThread.meetsUploadCondition()) {

				// screenLocked gates only the log line; the thread starts either way.
				if (GlobalState.screenLocked) {
					TraceLog.logInfo("uxSDK", "uxSDK:------> 启动云涛全景分析成功  <------");
				}
				dataThread.start();
			} else {
				dataThread = null;
				TraceLog.logDebug("uxSDK", "------> 不符合上传条件退出 ！<------");
				return true;
			}
		} else {
			// An existing thread that has not terminated is released and cleared here, and startup
			// is reported as failed.
			dataThread.release();
			dataThread = null;
			return true;
		}
		return false;
	}

	private static void registerLifecycleCallbacks() {
		// Requires API 14 or later. The cast assumes appContext is the Application, as startSdk
		// set it from getApplicationContext.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH && GlobalState.appContext != null) {

			Application activity = (Application) GlobalState.appContext;
			if (activity != null) {
				activity.registerActivityLifecycleCallbacks(LifecycleCallbacks
						.create());
			}
		}
	}
	

	
	/**
	 * 开启uxSevice
	 *
	 * @param context
	 */
	private static void startUxService(Context context) {
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.FROYO) {
			try {
				// Applies only above API 8. UxService is started only when ServiceChecker does not
				// report it running under its full class name.
				if (!ServiceChecker.isServiceRunning(context,
						"com.cn21.ued.apm.service.UxService")) {
					TraceLog.logVerbose("uxSDK", "UxService服务还没有开启。");
					GlobalState.appContext.startService(new Intent(
							GlobalState.appContext, UxService.class));
				} else {
					TraceLog.logVerbose("uxSDK", "UxService服务已经开启。");
				}
			} catch (SecurityException e) {
				TraceLog.logError("uxSDK",
						"------> 启动uxService时：" + CommonUtils.stackTraceToString(e));
			} catch (IllegalStateException e) {
				TraceLog.logError("uxSDK",
						"------> 启动uxService时："+ CommonUtils.stackTraceToString(e));
			} catch (Exception e) {
				TraceLog.logError("uxSDK",
						"------> 启动uxService时："+ CommonUtils.stackTraceToString(e));
			} catch (Throwable e) {
				TraceLog.logError("uxSDK",
						"------> 启动uxService时："+ CommonUtils.stackTraceToString(e));
			}
		}
	}

	/**
	 * 注册广播
	 * @param context
	 */
	private static void registerReceivers(Context context) {

		// 注册网络状态监听广播
		if (networkReceiver == null) {
			// Receivers are created only once and then reused, but every call registers them
			// again. Three separate receivers listen for CONNECTIVITY_CHANGE, and one listens for
			// BATTERY_CHANGED.
			networkReceiver = new NetworkTypeReceiver();
		}

		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		context.registerReceiver(networkReceiver, iFilter);
		TraceLog.logDebug("uxSDK", "------> 注册网络广播监听！");

		if (uxNetReceiver ==  null) {
			uxNetReceiver = NetworkMonitorReceiver.create(context);
		}
		IntentFilter uxNetIntentFilter = new IntentFilter();
		uxNetIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		context.registerReceiver(uxNetReceiver, uxNetIntentFilter);

		if (connectivityReceiver == null) {
			connectivityReceiver = new NetworkStateReceiver();
		}

		IntentFilter cFilter = new IntentFilter();
		cFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		context.registerReceiver(connectivityReceiver, cFilter);

		// 注册电量变化状态监听广播
		if (batteryReceiver == null) {
			batteryReceiver = new BatteryReceiver();
		}

		IntentFilter bFilter = new IntentFilter();
		bFilter.addAction("android.intent.action.BATTERY_CHANGED");
		// BATTERY_CHANGED is a sticky broadcast, so batteryReceiver gets the current battery state
		// right after registering.
		context.registerReceiver(batteryReceiver, bFilter);
		TraceLog.logDebug("uxSDK", "------> 注册电量广播监听！");
	}

	/**
	 * 设置用户id
	 * @param id
	 */
	public static void setUserId(String id) {
		// Blank ids are ignored and the earlier id stays; any other id is stored after
		// CommonUtils.cleanString.
		if (!CommonUtils.isBlankText(id)) {
			GlobalState.userId = CommonUtils.cleanString(id, "");
		}
	}
	

	/**
	 * debug模式下上报数据
	 */
	public static void uploadData() {
		TraceLog.logDebug("uxSDK", " ------> 设置debug模式下，上报数据 !");
		// Only sets the flag; no upload happens in this method.
		GlobalState.uploadEnabled = true;
	}
	

	/**
	 * 添加keypath信息
	 * @param context 上下文
	 * @param path 视图路径
	 * @param operater 视图操作
	 */
	public static void trackKeyPathLog(String context, String path, String operater) {
		
		try {
			// Runs if any one of the three values is non-blank; blank values pass through
			// unchanged.
			if (!CommonUtils.isBlankText(context) || !CommonUtils.isBlankText(path) || !CommonUtils.isBlankText(operater)) {
				
				if (GlobalState.appContext == null) {
					return;
				}
				
				if (!CommonUtils.isBlankText(context)) {
					// Caps: context and path at 1000 characters, operater at 10000. For example, a
					// 1500-character path keeps only its first 1000 characters.
					if (context.length() > 1000) {
						context = context.substring(0, 1000);
					}
				}
				
				if (!CommonUtils.isBlankText(path)) {
					if (path.length() > 1000) {
						path = path.substring(0, 1000);
					}
				}
				
				if (!CommonUtils.isBlankText(operater)) {
					if (operater.length() > 10000) {
						operater = operater.substring(0, 10000);
					}
				}
				
				// The two encoded pieces become the attrs of a custom event with id
				// UXKeyPathLogUpLoad; its sums map stays empty.
				String baseInfo = PayloadEncoder.encodeBase(context);
				String uxOperator = PayloadEncoder.encodeOperator(path, operater);
				Map<String, String> extendAttrs = new HashMap<String, String>();
				HashMap<String, Double> extendSums = new HashMap<String, Double>();
				
				extendAttrs.put("UXbaseInfo", baseInfo);
				extendAttrs.put("UXoperator", uxOperator);
				
				// 日志记录存放在自定义事件中
				trackCustomKVEvent(GlobalState.appContext, "UXKeyPathLogUpLoad", extendAttrs, extendSums);
			}
		} catch(Exception e) {
			TraceLog.logError("uxSDK", " trackKeyPathLog error:" + CommonUtils.stackTraceToString(e));
		} catch (Throwable e) {
			TraceLog.logError("uxSDK", " trackKeyPathLog error:" + CommonUtils.stackTraceToString(e));
		}
	}
	
	/**
	 * 记录一个自定义的事件。
	 * @see UxSdk#trackCustomBeginKVEvent(Context, String, Map, Map)
	 * @see UxSdk#trackCustomEndKVEvent(Context, String, Map, Map)
	 *
	 * @param context 上下文
	 * @param eventId  该事件的id
	 * @param extendAttrs  K/V事件参数，可空
	 * @param extendSums   event计算参数，可空
	 */
	public static void trackCustomKVEvent(Context context, String eventId, Map<String, String> extendAttrs, Map<String, Double> extendSums) {
		try {
			String newEventId = CommonUtils.cleanString(eventId, "");

			// The id must be non-blank after cleaning. Null or empty maps are replaced with new
			// empty maps. Start and end are the same instant, so the event has zero duration.
			if (!CommonUtils.isBlankText(newEventId)) {
				if (CommonUtils.isMapEmpty(extendAttrs)) {
					extendAttrs = new HashMap<String, String>();
				}

				if (CommonUtils.isMapEmpty(extendSums)) {
					extendSums = new HashMap<String, Double>();
				}

				Long sttime = System.currentTimeMillis();
				Long edtime = sttime;
				CustomEventData.enqueue(newEventId, extendAttrs, extendSums, sttime, edtime);
			}
		} catch (Throwable e) {
			TraceLog.logError("uxSDK", " trackCustomKVEvent error ！\n"
					+ CommonUtils.stackTraceToText(e));
		}
	}
	
	
	/**
	 * 解注册网络和电量广播监听
	 */
	public static void unregisterReceivers() {
		try {
			// Does nothing when appContext is null. Each unregistered receiver's field is set to
			// null, so a second call skips it. One exception stops the remaining unregistrations
			// and is only logged.
			if (GlobalState.appContext != null) {
				
				// 注销网络广播监听
				if (networkReceiver != null) {
					GlobalState.appContext.unregisterReceiver(networkReceiver);
					networkReceiver = null;
					TraceLog.logDebug("uxSDK", "------> 注销网络广播监听！");
				}
				
				// 注销网络广播监听
				if (uxNetReceiver != null) {
					GlobalState.appContext.unregisterReceiver(uxNetReceiver);
					uxNetReceiver = null;
					TraceLog.logDebug("uxSDK", "------> 注销网络广播监听！");
				}
				
				// 注销网络广播监听
				if (connectivityReceiver != null) {
					GlobalState.appContext.unregisterReceiver(connectivityReceiver);
					connectivityReceiver = null;
					TraceLog.logDebug("uxSDK", "------> 注销网络广播监听！");
				}
				
				// 注销电量广播监听
				if (batteryReceiver != null) {
					GlobalState.appContext.unregisterReceiver(batteryReceiver);
					batteryReceiver = null;
					TraceLog.logDebug("uxSDK", "------> 注销电量广播监听！");
				}
			}
		} catch (Throwable e) {
			TraceLog.logError("uxSDK", " releaseReceiver error ！\n"
					+ CommonUtils.stackTraceToText(e));
		}
	}

	/**
	 * 记录某个功能操作的开始时间
	 * @param context 上下文
	 * @param eventId 功能操作的名称
	 * @param extendAttrs K/V事件参数
	 * @param extendSums event计算参数
	 */
	public static void trackCustomBeginKVEvent(Context context, String eventId, Map<String, String> extendAttrs, Map<String, Double> extendSums) {

		try {
			String newEventId = CommonUtils.cleanString(eventId,"");
			if (!CommonUtils.isBlankText(newEventId)) {
				// Stores only the start time under the cleaned id. A second begin with the same id
				// overwrites the first.
				GlobalState.counters.put(newEventId, System.currentTimeMillis());
			}
		} catch (Throwable e) {
			TraceLog.logError("uxSDK", " trackCustomBeginKVEvent error ！\n" + CommonUtils.stackTraceToText(e));
		}
	}

	/**
	 * 记录某个功能操作的结束时间，并上报该操作的时长
	 * @param context 上下文
	 * @param eventId 功能操作的名称
	 * @param extendAttrs K/V事件参数
	 * @param extendSums event计算参数
	 */
	public static void trackCustomEndKVEvent(Context context, String eventId, Map<String, String> extendAttrs, Map<String, Double> extendSums) {
		try {
			String newEventId = CommonUtils.cleanString(eventId,"");
			if (!CommonUtils.isBlankText(newEventId)) {
				// A missing start gives -1, and then nothing is queued. Example: a begin at 5000
				// and an end at 7000 queue one event spanning 5000 to 7000. The start entry is not
				// removed, so a later end with the same id measures from the same start.
				Long sttime = GlobalState.counters.get(newEventId) == null ?
						-1 : GlobalState.counters.get(newEventId);
				Long edtime = System.currentTimeMillis();

				if (-1 != sttime) {
					if (CommonUtils.isMapEmpty(extendAttrs)) {
						extendAttrs = new HashMap<String, String>();
					}

					if (CommonUtils.isMapEmpty(extendSums)) {
						extendSums = new HashMap<String, Double>();
					}

					// Skips the event when the stored start is later than now, for example after
					// the wall clock was set back.
					if (sttime <= edtime) {
						CustomEventData.enqueue(newEventId, extendAttrs, extendSums, sttime, edtime);
					}
				}
			}
		} catch (Throwable e) {
			TraceLog.logError("uxSDK", " trackCustomEndKVEvent error ！"
					+ CommonUtils.stackTraceToString(e));
		}
	}
	
	/**
	 * 应用发布渠道 channel
	 */
	public static void channelConfig(String name) {
		String channel = CommonUtils.cleanString(name, "");
		// Blank values after cleaning are ignored and any earlier channel stays. onAppPause
		// compares this channel with UXTestMode.
		if (!CommonUtils.isBlankText(channel)) {
			AppInfo.setAppChannel(channel);
		}
	}

	/**
	 * 设置程序的版本号 version
	 */
	public static void appVersionConfig(String name) {
		String appVersion = CommonUtils.cleanString(name, "");
		if (!CommonUtils.isBlankText(appVersion)) {
			// The cleaned version string is stored through AppInfo.setManufacturer; a blank value
			// leaves the stored value unchanged.
			AppInfo.setManufacturer(appVersion);
		}
	}

	/**
	 * 设置应用的密钥信息
	 */
	public static void keyConfig(String name) {
		String key = CommonUtils.cleanString(name, "");
		// As with the other config setters, a value that is blank after cleaning is dropped and
		// the earlier key stays.
		if (!CommonUtils.isBlankText(key)) {
			AppInfo.setAppKey(key);
		}
	}

	/**
	 * 设置 pid
	 */
	public static void pidConfig(String name) {
		String pid = CommonUtils.cleanString(name, "");
		// A blank pid after cleaning is dropped; otherwise it is stored as the app id.
		if (!CommonUtils.isBlankText(pid)) {
			AppInfo.setAppId(pid);
		}
	}

}
