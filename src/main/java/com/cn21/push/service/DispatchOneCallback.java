/*
 * Completes a type-1 dispatch after the pub account lookup responds. It parses the response and
 * caches the new app and message-center package names in the package store. It then starts the
 * message in the app and in the other message centers, and publishes one ACK code that reports
 * both outcomes. The constructor captures every argument so that this later step can finish the
 * delivery handleDispatchOne would have made.
 */
package com.cn21.push.service;

import android.content.Context;

import com.cn21.push.util.PubIdKeys;
import com.cn21.push.util.PushLogger;
import com.cn21.push.util.SharedPrefs;
import com.cn21.push.entity.PubInfo;
import com.cn21.push.inter.ResponeListener;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;

class DispatchOneCallback implements ResponeListener {

	private final long pubId;
	private final Context context;
	private final String data;
	private final MqttAsyncClient client;
	private final String msgId;
	/**
	 * Time-to-live taken from the message's ttl field; it is written into the cached ACK record.
	 */
	private final long overdueTime;
	private final SharedPrefs prefs;

	DispatchOneCallback(long pubId, Context context, String data,
			MqttAsyncClient client, String msgId, long overdueTime,
			SharedPrefs prefs) {
		this.pubId = pubId;
		this.context = context;
		this.data = data;
		this.client = client;
		this.msgId = msgId;
		this.overdueTime = overdueTime;
		this.prefs = prefs;
	}

	/**
	 * A null parse result means the response held no usable account info. That gives ACK 503 and
	 * leaves the package cache untouched.
	 */
	@Override
	public void onCallBack(String response) {
		PushLogger.log(MsgDispatcher.TAG, "handleDispatch_1() getPubAccountInfo() pubId: "
				+ pubId + ", response: " + response);
		// 解析查询返回的数据
		PubInfo pubAccountInfo = PubInfo.parseJson(response);
		if (pubAccountInfo != null) {
			// 更新本地应用包名
			String newPackageName = pubAccountInfo.appPackageName;// 应用最新包名
			String[] newMsgCenterPackageNames = pubAccountInfo.msgCenterPackageNames;// 消息中心包名
			// This is the same store that getLocalAppPackageName and getLocalMsgCenterPackageNames
			// read, so later dispatches for this pubId see these names.
			SharedPrefs pkgPrefs = new SharedPrefs(context,"cn21_push_prefernce_pubid_package");
			boolean hasSentToApp = false;
			boolean hasSentToOtherMsgCenters = false;
			// A target is tried only if the response named it, so a missing app name leaves
			// hasSentToApp false.
			if (newPackageName != null) {
				pkgPrefs.putString(PubIdKeys.forPubId(pubId + ""),newPackageName);
				hasSentToApp = MsgDispatcher.sendToApp(context,newPackageName, pubId, data);
			}
			// Passing newPackageName keeps the app's own package out of the fan-out to the other
			// centers.
			if (newMsgCenterPackageNames != null && newMsgCenterPackageNames.length > 0) {
				pkgPrefs.putString("KEY_MSGCENTER_PKGNAME",PubInfo.convertArrayToString(newMsgCenterPackageNames));
				hasSentToOtherMsgCenters = MsgDispatcher.sendToOtherMsgCenters(context,
						newMsgCenterPackageNames, pubId, newPackageName, data);
			}
			// ACK codes combine both results: 200 for both, 201 for app only, 500 for other
			// centers only, 501 for neither.
			if (hasSentToApp) {
				if(hasSentToOtherMsgCenters){
					MsgDispatcher.publishAckMsg(client, msgId, 200, overdueTime,pkgPrefs);
				}else{
					MsgDispatcher.publishAckMsg(client, msgId, 201, overdueTime,pkgPrefs);
				}
			} else {
				if (hasSentToOtherMsgCenters) {
					MsgDispatcher.publishAckMsg(client, msgId, 500, overdueTime,pkgPrefs);
				} else {
					MsgDispatcher.publishAckMsg(client, msgId, 501, overdueTime,pkgPrefs);
				}
			}
		} else {
			MsgDispatcher.publishAckMsg(client, msgId,503, overdueTime, prefs);
		}
	}

}
