/*
 * Posts a bindAccount request with the requestId, openId, expireSeconds and request time. Whatever
 * the answer, it then stores for the openId whether the binding succeeded, and returns the raw
 * answer.
 */
package com.cn21.push.task;

import android.content.Context;

import com.cn21.push.api.PriorityConfig;
import com.cn21.push.entity.BaseResult;
import com.cn21.push.util.OpenIdCache;
import com.cn21.push.util.OpenIdStore;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Binds the account of a request to the openId of a subscription, and records the outcome for the
 * openId.
 */
public class SubscribeRequest {

	public String send(Context context, long appId, String requestId, long expireSeconds,
			String openId, long timestamp, String appSecret) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("requestId", requestId);
		params.put("openId", openId);
		params.put("expireSeconds", String.valueOf(expireSeconds));
		params.put("requestTime", String.valueOf(timestamp));
		String result = PriorityConfig.post("bindAccount", appId, appSecret, params);
		BaseResult baseResult = OpenIdCache.parseBaseResult(result);
		// Success means the answer parses and has errorCode 0. A null, non-JSON or error answer,
		// or one without errorCode (read as -1), is stored as failed.
		OpenIdStore.saveOpenIdStatus(context, openId,
				baseResult != null && baseResult.errorCode == 0, requestId, expireSeconds);
		return result;
	}
}
