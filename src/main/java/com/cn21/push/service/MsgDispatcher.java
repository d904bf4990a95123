/*
 * Routes each MQTT message by its dispatch field. Type -1 is handled inside the SDK; type 1 goes
 * to the publisher's app and the other message centers; type 3 goes to message centers only; any
 * other type is answered with ACK 502. Package names come from a per-pubId store, and when that
 * cache is incomplete a pub account lookup runs and a callback class finishes the delivery.
 * Results are reported through publishAckMsg, which publishes "msgId,code" over MQTT and keeps a
 * JSON history of codes in the caller's prefs, pruned by setCache.
 */
package com.cn21.push.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.cn21.push.NewPushServiceManager;
import com.cn21.push.util.PubIdKeys;
import com.cn21.push.util.PushLogger;
import com.cn21.push.util.SharedPrefs;
import com.cn21.push.entity.MsgInfo;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 路由分发消息
 * 
 */
public class MsgDispatcher {

	/**
	 * Also used as the log tag by DispatchOneCallback and DispatchThreeCallback.
	 */
	static final String TAG = MsgDispatcher.class.getSimpleName();

	/**
	 * MQTT主题消息回调函数
	 */
	public static void dispatch(Context context, long pubId, String msg,
			MqttAsyncClient client, SharedPrefs prefs) {
		try {
			JSONObject jo = new JSONObject(msg);
			// optLong yields 0 when msgId is missing or not numeric, so the string here is "0" in
			// that case rather than empty. That decimal form is what isMsgAtLocal compares
			// against.
			String msgId = jo.optLong("msgId") + "";
			// The -999 default marks a missing dispatch field; it falls through to the last
			// branch, which ACKs 502.
			int dispatch = jo.optInt("dispatch", -999);
			// ttl defaults to 1000 and becomes overdueTime. setCache treats it as seconds when it
			// checks whether a record has expired.
			long overdueTime = jo.optLong("ttl", 1000L);

			Bundle data = new Bundle();
			data.putLong("TOPIC", pubId);
			data.putString("EXTRA_DATA", msg);

			// 分发类型处理
			if (dispatch == -1) {
				// 由push-sdk直接处理，非业务类消息
				PushLogger.log(TAG, "handleDispatch() dispatch = -1, SDK自己处理");
				// The msgType and appAction fields are read here only for the internal type -1
				// path.
				handleDispatchNeg1(context, client, pubId, msgId,
						jo.optString("msgType"), jo.optString("appAction"),
						overdueTime, prefs);
			} else if (dispatch == 1) {
				// 分发给app和消息中心
				PushLogger.log(TAG, "handleDispatch() dispatch = 1, 分发给app和消息中心");
				handleDispatchOne(context, client, msgId, pubId, msg, data,
						overdueTime, prefs);
			} else if (dispatch == 3) {
				// 分发给消息中心
				PushLogger.log(TAG, "handleDispatch() dispatch = 3, 分发给消息中心");
				handleDispatchThree(context, client, msgId, pubId, msg, data,
						overdueTime, prefs);
			} else if (dispatch == 9) {
				// Types 9 and 0, like unrecognised types, are only acknowledged with 502.
				publishAckMsg(client, msgId, 502,
						overdueTime, prefs);
				PushLogger.log(TAG, "handleDispatch() dispatch = 9, may be used later on.");
			} else if (dispatch == 0) {
				publishAckMsg(client, msgId, 502,
						overdueTime, prefs);
				PushLogger.log(TAG, "handleDispatch() dispatch = 0, may be used later on.");
			} else {
				publishAckMsg(client, msgId, 502,
						overdueTime, prefs);
			}
		} catch (Exception e) {
			// A payload that is not valid JSON ends here before msgId is known, so no ACK is
			// published for it.
			e.printStackTrace();
			PushLogger.log(TAG, "handleDispatch() exception: " + e.getMessage()
					+ ", msg: " + msg);
		}
	}

	/**
	 * SDK内部处理，非业务类消息
	 */
	private static void handleDispatchNeg1(Context context,
			MqttAsyncClient client, long pubId, String msgId, String msgType,
			String appAction, long overdueTime, SharedPrefs prefs) {
		// The 202 ACK goes out before the command check, so every type -1 message is acknowledged
		// whether or not it is a recognised command.
		publishAckMsg(client, msgId, 202, overdueTime, prefs);
		PushLogger.log(TAG, "handleDispatchNeg1() pubId: " + pubId);
		// Only msgType COMMAND with appAction 01 has an effect. It writes null over the cached
		// center list and over this pubId's app package name.
		if (msgType != null && msgType.equals("COMMAND")
				&& appAction != null && appAction.equals("01")) {
			// 清除本地缓存的消息中心包名和该pubId的应用包名
			PushLogger.log(TAG, "handleDispatchNeg1() clear pub info");
			SharedPrefs localPubPkgPrefs = new SharedPrefs(context,
					"cn21_push_prefernce_pubid_package");
			localPubPkgPrefs.putString("KEY_MSGCENTER_PKGNAME", null);
			localPubPkgPrefs.putString(PubIdKeys.forPubId("" + pubId), null);
		}
	}

	/**
	 * 分发给app和消息中心
	 */
	synchronized private static void handleDispatchOne(Context context,
			MqttAsyncClient client, String msgId, long pubId, String msg,
			Bundle data, long overdueTime, SharedPrefs prefs) {
		// Both names come from the package store. Because the method is static synchronized, it
		// holds the class lock and runs one at a time with handleDispatchThree, which reads the
		// same cache.
		final String targetPackageName = getLocalAppPackageName(context, pubId);
		final String[] msgCenterPackageNames = getLocalMsgCenterPackageNames(context);
		// A refresh is needed when the cached app name is empty, equals or contains "null", or no
		// centers are cached. isEmpty runs first, so indexOf never sees null. Example: a stored
		// "null" string triggers the lookup just as a missing entry does.
		boolean isNeedToUpdate = TextUtils.isEmpty(targetPackageName)
				|| "null".equals(targetPackageName)
				|| targetPackageName.indexOf("null") != -1
				|| msgCenterPackageNames == null
				|| msgCenterPackageNames.length == 0;

		PushLogger.log(TAG, "handleDispatch_1() targetPackageName: "
				+ (TextUtils.isEmpty(targetPackageName)));
		PushLogger.log(TAG, "handleDispatch_1() targetPackageName: "
				+ targetPackageName);
		PushLogger.log(TAG, "handleDispatch_1() isNeedToUpdate: "
				+ isNeedToUpdate);

		// On the refresh path nothing is delivered or ACKed here; DispatchOneCallback does both
		// once the lookup response arrives.
		if (isNeedToUpdate==true) {
			// 更新包名
			NewPushServiceManager.getInstance().getPubAccountInfo(context,
					pubId,
					new DispatchOneCallback(pubId, context, msg, client, msgId,
							overdueTime, prefs));
		} else {
			// 已经存在包名，直接启动
			boolean hasSentToApp = sendToApp(context, targetPackageName,
					pubId, msg);
			// The app's package is skipped among the centers, so it is not started a second time
			// when it is also a message center.
			boolean hasSentToOtherMsgCenters = sendToOtherMsgCenters(context,
					msgCenterPackageNames, pubId, targetPackageName, msg);
			if (hasSentToApp) {
				if (hasSentToOtherMsgCenters) {
					publishAckMsg(client, msgId, 200,
							overdueTime, prefs);
				} else {
					publishAckMsg(client, msgId, 201,
							overdueTime, prefs);
				}
			} else {
				if (hasSentToOtherMsgCenters) {
					publishAckMsg(client, msgId, 500,
							overdueTime, prefs);
				} else {
					publishAckMsg(client, msgId, 501,
							overdueTime, prefs);
				}
			}
		}
	}

	/**
	 * 分发给消息中心
	 */
	synchronized private static void handleDispatchThree(Context context,
			MqttAsyncClient client, String msgId, long pubId, String msg,
			Bundle data, long overdueTime, SharedPrefs prefs) {
		// Same cache read and refresh test as handleDispatchOne.
		final String targetPackageName = getLocalAppPackageName(context, pubId);// 获取应用包名
		final String[] msgCenterPackageNames = getLocalMsgCenterPackageNames(context);// 获取消息中心包名
		boolean isNeedToUpdate = TextUtils.isEmpty(targetPackageName)
				|| "null".equals(targetPackageName)
				|| targetPackageName.indexOf("null") != -1
				|| msgCenterPackageNames == null
				|| msgCenterPackageNames.length == 0;
		// Refresh path: DispatchThreeCallback delivers and ACKs with the looked-up names.
		if (isNeedToUpdate) {
			// 更新包名
			NewPushServiceManager.getInstance().getPubAccountInfo(context,
					pubId,
					new DispatchThreeCallback(pubId, context, msg, client,
							msgId, overdueTime, prefs));
		} else {
			// Unlike type 1, the app package is started only when it is itself one of the cached
			// centers; otherwise only the other centers receive the message.
			boolean hasSentToMsgCenter = sendToTargetMsgCenter(context,
					msgCenterPackageNames, targetPackageName, pubId, msg);
			boolean hasSentToOtherMsgCenters = sendToOtherMsgCenters(context,
					msgCenterPackageNames, pubId, targetPackageName, msg);
			if (hasSentToMsgCenter) {
				if (hasSentToOtherMsgCenters) {
					publishAckMsg(client, msgId, 200,
							overdueTime, prefs);
				} else {
					publishAckMsg(client, msgId, 201,
							overdueTime, prefs);
				}
			} else {
				if (hasSentToOtherMsgCenters) {
					publishAckMsg(client, msgId, 500,
							overdueTime, prefs);
				} else {
					publishAckMsg(client, msgId, 501,
							overdueTime, prefs);
				}
			}
		}
	}

	/**
	 * 启动应用端命令处理服务
	 */
	static boolean sendToApp(Context context, String targetPackageName, long pubId, String msg) {
		// Becomes true only after startService was called with a resolved explicit intent. A
		// package without a matching service, or any exception, returns false.
		boolean hasSentToApp = false;
		try {
			PushLogger.log(TAG, "sendToApp() searching service.. packageName: "
					+ targetPackageName + " context:" + context);
			Intent execIntent = getExplicitServiceIntent(context,
					targetPackageName);
			PushLogger.log(TAG, "sendToApp() intent: " + execIntent);
			if (execIntent != null) {
				PushLogger.log(TAG, "sendToApp() service found, starting service.. pubId: " + pubId);
				// Each target receives the same two extras: the pubId and the raw JSON payload
				// under "data".
				execIntent.putExtra("pubId", pubId);
				execIntent.putExtra("data", msg);
				context.startService(execIntent);
				hasSentToApp = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hasSentToApp;
	}

	/** 启动目标消息中心*/
	static boolean sendToTargetMsgCenter(Context context, String[] msgCenterPackageNames, String targetPackageName, long pubId, String msg){
		boolean hasSentToMsgCenter = false;
		try {
			PushLogger.log(TAG, "sendToTargetMsgCenter() " + "searching service.. " + "targetPackageName: " + targetPackageName);
			// Skips every entry that is not the target, and the break limits this to one started
			// service. Example: centers {a, b} with target b starts b and returns true; target c
			// returns false.
			for (String packageName : msgCenterPackageNames) {
				if (targetPackageName == null || !targetPackageName.equals(packageName)) {
					continue;
				}
				Intent execIntent = getExplicitServiceIntent(context,targetPackageName);
				if (execIntent != null) {
					PushLogger.log(TAG,
							"sendToTargetMsgCenter() service found, starting service.. "
									+ "pubId: " + pubId);
					execIntent.putExtra("pubId", pubId);
					execIntent.putExtra("data", msg);
					context.startService(execIntent);
					hasSentToMsgCenter = true;
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hasSentToMsgCenter;
	}

	/**
	 * 启动其它消息中心
	 */
	static boolean sendToOtherMsgCenters(Context context,
			String[] msgCenterPackageNames, long pubId,
			String targetPackageName, String msg) {
		boolean hasSentToOtherMsgCenters = false;
		try {
			PushLogger.log(TAG,
					"sendToOtherMsgCenters() " + "searching services.. "
							+ "targetPackageName: " + targetPackageName
							+ ", pubId: " + pubId);
			for (String packageName : msgCenterPackageNames) {
				// Every listed center except the target is tried, and the result is true if any
				// service was started. Example: centers {a, b, c}, target b, and only c declaring
				// the service, so c starts and the result is true.
				if (targetPackageName != null
						&& targetPackageName.equals(packageName)) {
					// 去掉目标消息中心
					continue;
				}
				Intent execIntent = getExplicitServiceIntent(context,
						packageName);
				if (execIntent != null) {
					PushLogger
							.log(TAG,
									"sendToOtherMsgCenters() found a service, starting service.. packageName: "
											+ packageName);
					execIntent.putExtra("pubId", pubId);
					execIntent.putExtra("data", msg);
					context.startService(execIntent);
					hasSentToOtherMsgCenters = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			hasSentToOtherMsgCenters = false;
		}
		return hasSentToOtherMsgCenters;
	}

	/***
	 * 返回ACK消息给命令服务器端
	 * 
	 * @param msgId
	 *            消息的Id
	 * @param resultCode
	 *            消息处理返回码
	 */
	public static void publishAckMsg(MqttAsyncClient client, String msgId,
			int resultCode, long overdueTime, SharedPrefs prefs) {
		MqttMessage msg = null;
		// With an empty msgId nothing is published and the history is not touched.
		boolean isEmptyMsgId = TextUtils.isEmpty(msgId);
		try {
			if (!isEmptyMsgId) {
				// The payload is "msgId,resultCode" as bytes: msgId 123 with code 201 gives
				// "123,201", published at QoS 0 on /PubAck/V1.
				StringBuilder ackmsg = new StringBuilder(msgId);
				ackmsg.append(",").append(resultCode);
				msg = new MqttMessage(ackmsg.toString().getBytes());
				msg.setQos(0);
				client.publish("/PubAck/V1", msg);
				PushLogger.log(TAG, "publishAckMsg() msgId: " + msgId
						+ ", resultCode: " + "ACK_" + resultCode);

				StringBuffer currentMsgAck = new StringBuffer();
				// The history is a JSON array string of {msgId, overdueTime, resultCode,
				// arriveTime} records, read as "[]" when absent.
				StringBuffer mHasArrivedMsgCache = new StringBuffer(prefs.getString(
						"cn21_push_prefernce_ACK", "[]"));
				// A msgId already in the history is updated through setCache; a new one is
				// appended as text below.
				MsgInfo msgInfo = isMsgAtLocal(msgId, prefs);
				PushLogger.log(TAG, "publishAckMsg() -->msgInfo: " + msgInfo);
				if (msgInfo == null) {// 本地没有该条消息缓存
					boolean isEmptyCache = "[]".equals(mHasArrivedMsgCache
							.toString());
					// arriveTime is the current wall-clock time in milliseconds, while overdueTime
					// is stored as received.
					currentMsgAck
							.append("{")
							.append("\"msgId\":" + msgId)
							.append(
									",\"overdueTime\":"
											+ overdueTime)
							.append(
									",\"resultCode\":"
											+ resultCode)
							.append(
									",\"arriveTime\":"
											+ System.currentTimeMillis())
							.append("}");
					// Appending edits the text directly. With cache [{A}], the final ] is removed
					// and ",{B}]" is added, giving [{A},{B}]. This requires the stored string to
					// end with ].
					if (isEmptyCache) {
						// 缓存为空,则在之前加上"["
						prefs.putString("cn21_push_prefernce_ACK", "["
								+ currentMsgAck.toString() + "]");
					} else {
						// 缓存不为空,则去掉最后一个"]",加上","与本条消息字符串并接上"]",
						prefs.putString("cn21_push_prefernce_ACK",
								new StringBuilder(mHasArrivedMsgCache
										.deleteCharAt(
												mHasArrivedMsgCache.length() - 1)
										.toString()).append(",").append(
										currentMsgAck.toString()).append("]")
										.toString());
					}
					PushLogger.log(TAG, "重新设置后本地消息缓存: "+ prefs.getString("cn21_push_prefernce_ACK", "[]"));
				} else {// 放入属性不变,更新resultCode字段
					// This is the only call to setCache, so expired records are dropped only when
					// a msgId already in the history is ACKed again.
					setCache(prefs, msgInfo, resultCode);
				}
			}
		} catch (Exception e) {
			PushLogger.log(TAG, "publishAckMsg() exception: "
					+ PushLogger.stackTraceOf(e));
			e.printStackTrace();
		}
	}

	/*** 处理覆盖之前缓存的消息 */
	private static void setCache(SharedPrefs prefs, MsgInfo msgInfo,
			int resultCode) {
		// Rebuilds the whole history. Expired records are dropped, the record whose msgId matches
		// msgInfo takes the new resultCode, and all others keep their fields.
		String cache = new String(prefs.getString("cn21_push_prefernce_ACK", "[]"));
		try {
			JSONArray cacheArray = new JSONArray(cache);
			int len = cacheArray.length();
			StringBuffer buffer = new StringBuffer();
			String currentMsg = "";
			for (int i = 0; i < len; i++) {
				JSONObject jsonObject = cacheArray.getJSONObject(i);
				int result = jsonObject.optInt("resultCode", -1);
				long oldMsgId = jsonObject.optLong("msgId", -1);
				long arriveTime = jsonObject.optLong("arriveTime", -1);
				long overdueTime = jsonObject.optLong("overdueTime", -1);
				// 过滤过期消息
				if (overdueTime < (System.currentTimeMillis() - arriveTime) / 1000) {
					PushLogger.log(TAG, "clearCache() --> 这条消息过期 -->msgId:"+ oldMsgId);
				} else {
					PushLogger.log(TAG, "clearCache() --> 这条消息没有过期  -->msgId:"+ oldMsgId);
					// The matching record keeps its original arriveTime and overdueTime; only
					// resultCode changes.
					if (msgInfo.msgId == oldMsgId) {
						PushLogger.log(TAG, "setCache() --> the message is not overTime -->msgId:"+ oldMsgId);
						currentMsg = "{\"msgId\":" + oldMsgId
								+ ",\"overdueTime\":"
								+ overdueTime + ",\"resultCode\":" + resultCode
								+ ",\"arriveTime\":" + arriveTime
								+ "}";
						buffer.append(currentMsg).append(",");
					} else {
						String old = "{\"msgId\":" + oldMsgId
								+ ",\"overdueTime\":"
								+ overdueTime + ",\"resultCode\":" + result
								+ ",\"arriveTime\":" + arriveTime
								+ "}";
						PushLogger.log(TAG, "setCache() 替换上次ack结果码--> 上次结果码："
										+ resultCode + "本次结果码：" + result);
						buffer.append(old).append(",");
					}
				}
			}
			// 判断缓存是否为空
			if (buffer.length() == 0) {
				// Every record expired, so the history is reset to an empty array.
				PushLogger.log(TAG, "setCache() --> there is no message local");
				prefs.putString("cn21_push_prefernce_ACK", "[]");
			} else {
				// Removes the trailing comma left by the loop before the text is wrapped in
				// brackets.
				buffer.deleteCharAt(buffer.length() - 1);
				prefs.putString("cn21_push_prefernce_ACK", "[" + buffer.toString() + "]");
				PushLogger.log(TAG, "setCache() --> 重新设置后本地消息缓存:"+ buffer.toString());
			}
		} catch (JSONException e) {
			// When the history cannot be parsed, the stored string is left as it was.
			PushLogger.log(TAG, "anay-json-setCache() --> " + e.toString());
			e.printStackTrace();
		}
	}

	/** 判定本条消息记录是否在缓存 */
	private static MsgInfo isMsgAtLocal(String msgId, SharedPrefs prefs) {
		// This fallback text only feeds the log line; the parse below defaults to "[]".
		String loggedCache = prefs.getString("cn21_push_prefernce_ACK", "为空");
		PushLogger.log(TAG, "isMsgAtLocal() 111cache: " + loggedCache);
		try {
			JSONArray cacheArray = new JSONArray(prefs.getString("cn21_push_prefernce_ACK", "[]"));
			int len = cacheArray.length();
			for (int i = 0; i < len; i++) { // 遍历本地缓存看看是否包含该条消息
				JSONObject jsonObject = cacheArray.getJSONObject(i);
				long mMsgid = jsonObject.optLong("msgId", -1);
				PushLogger.log(TAG, "-isMsgAtLocal() -->mMsgid: "+mMsgid +"-->msgId:"+msgId);
				// The comparison is on strings, so msgId must be in the plain decimal form of a
				// long for a match.
				if (msgId.equals(mMsgid + "")) { // 如果找到该条消息,将其属性封装起来返回
					MsgInfo msginfo = new MsgInfo();
					msginfo.mCode = (int) jsonObject.optLong("resultCode",-1);
					msginfo.msgId = mMsgid;
					msginfo.arriveTime = jsonObject.optLong("arriveTime",-1);
					msginfo.overdueTime = jsonObject.optLong("overdueTime",-1);
					return msginfo;
				}
			}
		} catch (JSONException e) {
			PushLogger.log(TAG, "isMsgAtLocal() not right format for json -->"+ e.toString());
			e.printStackTrace();
		}
		// null means not cached, and also covers an unparseable history; either way publishAckMsg
		// then takes the append path.
		return null;
	}

	/** 获取显式的明确启动的intent */
	private static Intent getExplicitServiceIntent(Context context,String packageName) {
		PushLogger.log(TAG, "getExplicitServiceIntent() creating intent.. "+ "packageName: " + packageName);
		// A service takes part by declaring this action. setPackage limits resolution to the one
		// given package.
		Intent implicitIntent = new Intent("com.cn21.push.NEW_ACTION_HANDLE_MSG");
		// 获取应用开启服务的配置信息
		implicitIntent.setPackage(packageName);
		// resolveService with flags 0 returns the best matching service, or null when the package
		// declares none.
		ResolveInfo resolveInfo = context.getPackageManager().resolveService(implicitIntent, 0);// 获取相关的服务
		Intent explicitIntent = null;
		if (resolveInfo != null && resolveInfo.serviceInfo != null) {
			String pkgName = resolveInfo.serviceInfo.packageName;
			String className = resolveInfo.serviceInfo.name;
			ComponentName component = new ComponentName(pkgName, className);
			// Copies the action and package, then pins the resolved component. Newer Android
			// releases refuse implicit intents in startService, so only this explicit form is
			// started.
			explicitIntent = new Intent(implicitIntent);
			explicitIntent.setComponent(component);
			PushLogger.log(TAG, "getExplicitServiceIntent() "+ "intent has been created, packageName: " + pkgName+ ", className: " + className);
		} else {
			PushLogger.log(TAG, "getExplicitServiceIntent() info: "+ resolveInfo);
		}
		return explicitIntent;
	}

	/**
	 * 获取本地缓存的应用的最新订阅包名
	 * 
	 * @return 订阅的包名
	 */
	private static String getLocalAppPackageName(Context context, long pubId) {
		SharedPrefs prefs = new SharedPrefs(context, "cn21_push_prefernce_pubid_package");
		// Keyed per pubId; the result is null when nothing is cached for it.
		String packageName = prefs.getString(PubIdKeys.forPubId(pubId + ""), null);
		PushLogger.log(TAG, "getLocalAppPackageName() pubId: " + pubId
				+ ", local packageName: " + packageName);
		return packageName;
	}

	/**
	 * 获取本地缓存的应用的最新消息中心
	 * 
	 * @return 消息中心包名
	 */
	private static String[] getLocalMsgCenterPackageNames(Context context) {
		String[] msgCenterPkgNames = null;
		try {
			SharedPrefs prefs = new SharedPrefs(context,"cn21_push_prefernce_pubid_package");
			String mcPkgName = prefs.getString("KEY_MSGCENTER_PKGNAME", null);
			PushLogger.log(TAG, "getLocalMsgCenterPackageNames() packageNames: " + mcPkgName);
			if (mcPkgName != null) {
				// Turns the stored comma-joined list back into package names; a missing entry
				// leaves the result null.
				msgCenterPkgNames = mcPkgName.split(",");
			}
		} catch (Exception e) {
			PushLogger.log(TAG, "getLocalMsgCenterPackageNames()异常: " + e);
			e.printStackTrace();
		}
		return msgCenterPkgNames;
	}

}
