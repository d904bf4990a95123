/*
 * Posts an unbindAccount request with the openId and request time, and returns the server's answer
 * string as it is.
 */
package com.cn21.push.task;

import android.content.Context;

import com.cn21.push.api.PriorityConfig;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Unbinds the account from the openId of a cancelled subscription.
 */
public class UnsubscribeRequest {

	public UnsubscribeRequest(Context context, long appId, String openId, long timestamp,
			String appSecret, Object extra) {
	}

	public String send(Context context, long appId, String openId, long timestamp, String appSecret) {
		// LinkedHashMap keeps the parameters in insertion order, so openId is sent before
		// requestTime.
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("openId", openId);
		params.put("requestTime", String.valueOf(timestamp));
		return PriorityConfig.post("unbindAccount", appId, appSecret, params);
	}
}
