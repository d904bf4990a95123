/*
 * Obtains a session from the server and stores its id, pid and key in GlobalState. requestSession
 * calls getSession, which, unless compressEnabled is set, builds one behavior record from global
 * state and device memory and CPU readings, wraps it in a session request filled from AppInfo,
 * serializes it, and hands the bytes to sendSession. sendSession posts them through postRequest,
 * which puts every other parameter in the query string and parses the protobuf reply. A -3 reply
 * clears storage and runs getSession one more time, guarded by GlobalState.sessionRetried.
 */
package com.cn21.ued.apm.util.account;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cn21.sdk.util.ServerAddress;
import com.cn21.ued.apm.state.AppInfo;
import com.cn21.ued.apm.state.ApiConfig;
import com.cn21.ued.apm.state.GlobalState;
import com.cn21.ued.apm.listener.Callback;
import com.cn21.ued.apm.proto.request.BehaviorRecord;
import com.cn21.ued.apm.proto.request.SessionData;
import com.cn21.ued.apm.proto.response.SessionResult;
import com.cn21.ued.apm.util.CommonUtils;
import com.cn21.ued.apm.util.device.CpuMonitor;
import com.cn21.ued.apm.util.device.MemoryUtils;
import com.cn21.ued.apm.util.device.StorageUtils;
import com.cn21.ued.apm.util.logging.TraceLog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @title 用户登录
 */
public class SessionManager {
	/**
	 * Guards only the write to GlobalState.sessionRetried during the -3 retry.
	 */
	private static final Object lock = new Object();
	private static String TAG = "uxSDK";
	
	/**
	 * Passed to StorageUtils.clear when the server answers -3.
	 */
	private static SQLiteDatabase sessionDatabase = null;

	/**
	 * onError fires only when getSession fails and no session id is already held, so a failed
	 * fetch with an earlier id still ends in onComplete. onError always receives null, and a null
	 * callback is skipped.
	 */
	public static void requestSession(Context context, Callback callback) {
		boolean isSuccess = true;
		TraceLog.logDebug(TAG, "session请求：" + "------> 第" + 1 + "次！");
		isSuccess = getSession(context);
		if (!isSuccess && CommonUtils.isBlankText(GlobalState.sessionId)) {
			TraceLog.logDebug(TAG, "session请求：" + "------> 第" + 1 + "次！"
					+ "开始回调 onError !");
			if (callback != null) {
				callback.onError(null);
			}
		} else {
			if (callback != null) {
				callback.onComplete();
			}
		}
	}

	/**
	 * to get session for user.
	 */
	public static boolean getSession(Context context) {
		
		// Stays false when compressEnabled is true, so no request is built or sent in that case.
		boolean result = false;

		TraceLog.logVerbose(TAG, "getSession------getSession");

		if (!GlobalState.compressEnabled) {

			GlobalState.sessionFetchStarted = true;
			BehaviorRecord.Entry.Builder builder = BehaviorRecord.Entry.newBuilder();
			if (GlobalState.currentPage != null) {
				// GlobalState.currentPage goes into the deviceId field, and further down userId
				// goes into networkName.
				builder.setDeviceId(GlobalState.currentPage);
			}
			if (GlobalState.osName != null) {
				builder.setOsName(GlobalState.osName);
			}
			builder.setTimestamp(CommonUtils.getServerTimeMillis());
			
			if (GlobalState.currentNetwork != null) {
				builder.setCurrentNetwork(GlobalState.currentNetwork);
			}
			// A battery state of zero or below is left unset rather than sent.
			if (GlobalState.batteryState > 0) {
				builder.setBatteryState(GlobalState.batteryState);
			}
			if (GlobalState.userId != null) {
				builder.setNetworkName(GlobalState.userId);
			}

			// The same pid feeds both the process memory reading and the CPU monitor.
			int pid = android.os.Process.myPid();

			builder.setAvailableMemory(MemoryUtils.getAvailableMemory(context));
			builder.setProcessMemory(MemoryUtils.getProcessMemory(pid, context));

			CpuMonitor monitor = new CpuMonitor(context, pid);
			monitor.measure();

			double avgCpuLoad = monitor.getAverageCpuLoad();
			double totalCpuLoad = monitor.getTotalCpuLoad();

			// Both CPU values are sent only when the average is positive and the total exceeds it.
			// For example, avg 0.2 and total 0.5 sets both, while avg 0.5 and total 0.5 sets
			// neither.
			if (avgCpuLoad > 0 && totalCpuLoad > avgCpuLoad) {
				builder.setAverageCpuLoad(avgCpuLoad);
				builder.setTotalCpuLoad(totalCpuLoad);
			}

			BehaviorRecord.Entry record = builder.build();
			List<BehaviorRecord.Entry> list = new ArrayList<BehaviorRecord.Entry>();
			list.add(record);

			SessionData.Request.Builder behavior = SessionData.Request
					.newBuilder();

			fillSessionRequest(behavior);
			byte[] data;
			try {
				// The list was just given one entry, so this branch always runs here.
				if (list != null && list.size() > 0) {
					behavior.addAllBehaviorRecords(list);
				}
				// Any Throwable while building or serializing is logged and returns false before
				// any request is sent.
				data = behavior.build().toByteArray();
			} catch (ArrayIndexOutOfBoundsException e2) {
				TraceLog.logError(TAG, CommonUtils.stackTraceToString(e2));
				return result;
			} catch (VerifyError e3) {
				TraceLog.logError(TAG, CommonUtils.stackTraceToString(e3));
				return result;
			} catch (Throwable e4) {
				TraceLog.logError(TAG, CommonUtils.stackTraceToString(e4));
				return result;
			}
			result = sendSession(data);
		}
		return result;
	}

	/**
	 * Always sets platform and memoryUsage. Other fields are copied only when present: strings
	 * must be non-null, coordinates not -1, and firstLaunchTime positive.
	 */
	private static void fillSessionRequest(SessionData.Request.Builder behavior) {

		behavior.setPlatform(AppInfo.getPlatform());

		if (-1 != AppInfo.getLatitude()) {
			behavior.setLatitude(AppInfo.getLatitude());
		}
		if (-1 != AppInfo.getLongitude()) {
			behavior.setLongitude(AppInfo.getLongitude());
		}

		behavior.setMemoryUsage(AppInfo.getMemoryUsage());

		if (AppInfo.getAppId() != null) {
			behavior.setAppId(AppInfo.getAppId());
		}
		if (AppInfo.getUserId() != null) {
			behavior.setUserId(AppInfo.getUserId());
		}
		if (AppInfo.getImei() != null) {
			behavior.setImei(AppInfo.getImei());
		}
		if (AppInfo.getImsi() != null) {
			behavior.setImsi(AppInfo.getImsi());
		}
		if (AppInfo.getFirstLaunchTime() > 0) {
			behavior.setFirstLaunchTime(AppInfo.getFirstLaunchTime());
		}
		if (AppInfo.getAppChannel() != null) {
			behavior.setAppChannel(AppInfo.getAppChannel());
		}
		if (AppInfo.getSdkVersion() != null) {
			behavior.setSdkVersion(AppInfo.getSdkVersion());
		}
		if (AppInfo.getOsVersion() != null) {
			behavior.setOsVersion(AppInfo.getOsVersion());
		}
		if (AppInfo.getManufacturer() != null) {
			behavior.setManufacturer(AppInfo.getManufacturer());
		}
		if (AppInfo.getModel() != null) {
			behavior.setModel(AppInfo.getModel());
		}
		if (AppInfo.getNetworkOperator() != null) {
			behavior.setNetworkOperator(AppInfo.getNetworkOperator());
		}
		if (AppInfo.getDeviceName() != null) {
			behavior.setDeviceName(AppInfo.getDeviceName());
		}
		if(AppInfo.getSimOperator() != null){
			behavior.setSimOperator(AppInfo.getSimOperator());
		}
		if(AppInfo.getResolution() != null){
			behavior.setResolution(AppInfo.getResolution());
		}
		if(AppInfo.getLanguage() != null){
			behavior.setLanguage(AppInfo.getLanguage());
		}
		if(AppInfo.getCarrierName() != null){
			TraceLog.logVerbose(TAG, "session发送数据时2，E189cnInfo -> " + AppInfo.getCarrierName());
			behavior.setCarrierName(AppInfo.getCarrierName());
		}
		if(AppInfo.getScreenInches()>0.0){
			// The screen size from AppInfo is written into the cpuUsage field, and only when it is
			// above 0.0.
			behavior.setCpuUsage(AppInfo.getScreenInches());
		}
	}

	/**
	 * Returns true only on response code 0, or when a -3 retry succeeds. A null response, any
	 * other code or any Throwable leaves it false.
	 */
	private static boolean sendSession(byte[] data) {
		boolean result = false;
		try {

			 TraceLog.logVerbose("get session", "------> get session > ...");

			final Map<String, Object> params = new HashMap<String, Object>();

			// Every entry except "data" becomes a query parameter in postRequest. "data" must stay
			// a byte[] because it is cast back to one and written as the request body.
			params.put("pid", AppInfo.getAppId());
			params.put("v", ApiConfig.getScreenshotVersion());
			params.put("batch", 0);

			long timestamp = CommonUtils.getServerTimeMillis();
			String ts = String.valueOf(timestamp);
			params.put("t", ts);
			params.put("SDKVersion", AppInfo.getSdkVersion());
			params.put("data", data);
			// The 10-second value is used for both the connect timeout and the read timeout.
			SessionResult.Response resp = postRequest(ApiConfig.getSessionUrl(), params, 10 * 1000);
			if (resp != null) {
				TraceLog.logDebug(TAG, "session服务器返回 Code:" + "------> "
						+ resp.getCode());
				TraceLog.logDebug(TAG, "session服务器返回 Msg:" + "------> "
						+ resp.getMessage());
				TraceLog.logDebug(TAG, "session服务器返回  :" + "------> "
						+ resp.getSessionId());
				// 如果与服务器通信成功
				int code = resp.getCode();
				// On success the session id, pid and the response key (kept as sessionKey) are
				// stored globally for later requests.
				if (code == 0) {
					GlobalState.sessionId = resp.getSessionId();
					GlobalState.pid = resp.getPid();
					GlobalState.sessionKey = resp.getKey();
					
					result = true;
				} else{
					// The retry recurses into getSession. If that attempt also gets -3,
					// sessionRetried is already true, so no further recursion happens and false is
					// returned.
					if(code == -3){
						TraceLog.logError(TAG, "session:------>  session -3 resession!");
						// 服务器要求重新获取 session，只重试一次
						if (!GlobalState.sessionRetried) {
							TraceLog.logError(TAG, "session:------> resession agent !");
							synchronized (lock) {
								GlobalState.sessionRetried = true;
							}
							// Storage is cleared before the new request is built, using
							// GlobalState.appContext rather than the caller's context.
							StorageUtils.clear(GlobalState.appContext, sessionDatabase);
							result = getSession(GlobalState.appContext);
						}
					}else{
						TraceLog.logError(TAG, "session:------> get session error !");
					}
				}
			}
		} catch (Throwable t) {
			TraceLog.logError(TAG, "session:------> get session error !报错\n"+ CommonUtils.stackTraceToString(t));
		}
		return result;
	}

	/**
	 * The query is built from each non-"data" entry as key=value, with the value URL-encoded in
	 * UTF-8 and entries joined by "&". For params {pid:"a", t:"123"} this gives "?pid=a&t=123" in
	 * HashMap iteration order. Returns null on any failure.
	 */
	public static SessionResult.Response postRequest(String signPath, Map<String, Object> params, int time) {

		SessionResult.Response resp = null;
		HttpURLConnection connection = null;
		try {
			StringBuilder query = new StringBuilder();
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				if (!entry.getKey().equals("data")) {
					query.append(entry.getKey())
							.append("=")
							.append(URLEncoder.encode(String.valueOf(entry
									.getValue()), "UTF-8")).append("&");
				}
			}
			// Drops the trailing "&". If "data" is the only entry, the query is empty and the URL
			// ends in "?".
			if (query.length() > 0) {
				query.deleteCharAt(query.length() - 1);
			}
			String newPath = signPath + "?" + query.toString();

			TraceLog.logVerbose(TAG, "path is:"+newPath);

			URL url = new URL(ServerAddress.apply(newPath));

			// A proxy is used only when a host is set and proxyPort is not -1; proxyPort serves as
			// the proxy port.
			if (GlobalState.proxyHost != null && GlobalState.proxyPort != -1) {
				// 创建代理
				Proxy proxy = null;
				// An IP literal is turned into an InetAddress first. A hostname is handed to
				// InetSocketAddress as is.
				if (CommonUtils.isValidIp(GlobalState.proxyHost)) {
					InetAddress address = InetAddress
							.getByName(GlobalState.proxyHost);
					proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(address,
							GlobalState.proxyPort));
				} else {
					proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(
							GlobalState.proxyHost, GlobalState.proxyPort));
				}
				TraceLog.logDebug(TAG,"------> 设置代理，" + GlobalState.proxyHost + " " +
						GlobalState.proxyPort);
				// Only this connection goes through the proxy, so global proxy settings stay
				// untouched.
				connection = (HttpURLConnection) url.openConnection(proxy);
			} else {
				connection = (HttpURLConnection) url.openConnection();
			}
			// 设置允许输出和输入
			connection.setDoOutput(true);
			connection.setDoInput(true);
			// 更改请求方式为POST
			connection.setRequestMethod("POST");
			connection.setReadTimeout(time);
			connection.setRequestProperty("Charset", "UTF-8");
			connection.setConnectTimeout(time);
			connection.setRequestProperty("accept", "*/*");
			connection.setRequestProperty("connection", "Keep-Alive");
			connection.setUseCaches(false);
			connection.setInstanceFollowRedirects(true);
			connection.addRequestProperty("User-Agent", "UEDSprider");
			connection.setRequestProperty("Content-Type",
					"application/octet-stream;charset=utf-8");
			// 连接
			connection.connect();
			OutputStream out = connection.getOutputStream();
			// A missing or non-byte[] "data" entry throws here and falls into the catch below,
			// which returns null.
			byte[] data = (byte[]) params.get("data");
			out.write(data);
			out.flush();
			out.close();

			// The whole response body is parsed as one SessionResult.Response message.
			resp = SessionResult.Response.parseFrom(connection
					.getInputStream());
			// A non-blank uedDate header is passed to CommonUtils.syncServerTime.
			String serverTime = connection.getHeaderField("uedDate");
			if (!CommonUtils.isBlankText(serverTime)) {
				CommonUtils.syncServerTime(serverTime);
				TraceLog.logDebug(TAG,"------> serverTime : " + serverTime);
			}
			// 关闭链接
			connection.disconnect();
		} catch (NoSuchMethodError e) {
			TraceLog.logError(TAG,CommonUtils.stackTraceToText(e));
			if (connection != null) {
				connection.disconnect();
			}
			// Failures after parsing, such as in the header handling, also discard the response
			// that was already parsed, so the caller sees null.
			resp = null;
		} catch (Throwable e) {
			TraceLog.logError(TAG,CommonUtils.stackTraceToText(e));
			if (connection != null) {
				connection.disconnect();
			}
			resp = null;
		}

		return resp;
	}

}
