/*
 * Client for the push server's form-encoded HTTP API. Each action method packs its arguments into
 * an insertion-ordered map and hands it to post. post adds appId, a millisecond timestamp and an
 * MD5 signature, URL-encodes the values and posts to the base URL plus the action name. It returns
 * the response body as text, or null on any failure or non-200 status. readPriority reads a system
 * setting and makes no request; getDeviceId keeps a generated id in SharedPrefs.
 */
package com.cn21.push.api;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.cn21.push.util.PushLogger;
import com.cn21.push.util.SharedPrefs;
import com.cn21.sdk.util.ServerAddress;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Calls of the push server's HTTP API. Each answers the server's JSON string, or null when the call
 * fails. The server address is the system property "cn21.push.api" when set; ServerAddress's
 * setting, when set, takes its host's place as for every request.
 */
public class PriorityConfig {

	static final String TAG = PriorityConfig.class.getSimpleName();

	/**
	 * Base used when the system property is absent; each action name is appended to it.
	 */
	private static final String DEFAULT_API_URL = "https://push.example/api/v1/";

	/** 存放"sdkPriority|appPriority"的系统设置项 */
	private static final String PRIORITY_SETTING = "cn21_push_priority";

	private static final String KEY_DEVICE_ID = "DEVICE_ID";

	/**
	 * @return "sdkPriority|appPriority" as configured on the phone, or null
	 */
	public static String readPriority(Context context) {
		try {
			// Failures are logged and return null, the same as an unset setting, so callers cannot
			// tell the two apart.
			return Settings.System.getString(context.getContentResolver(), PRIORITY_SETTING);
		} catch (Exception e) {
			PushLogger.log(TAG, "readPriority() " + e);
			return null;
		}
	}

	/**
	 * The id of this device, made once per appId and kept; the server learns it from the calls
	 * that carry it.
	 */
	public static synchronized String getDeviceId(Context context, long appId, String appSecret) {
		// Synchronized on the class so two first calls cannot both generate and store different
		// ids.
		SharedPrefs prefs = new SharedPrefs(context);
		// Keys are per app: appId 42 reads "DEVICE_ID42".
		String deviceId = prefs.getString(KEY_DEVICE_ID + appId, null);
		if (TextUtils.isEmpty(deviceId)) {
			// A new id is the 32-character lowercase hex MD5 of appId, a colon and a random UUID,
			// stored so later calls return the same value.
			deviceId = md5(appId + ":" + UUID.randomUUID());
			prefs.putString(KEY_DEVICE_ID + appId, deviceId);
		}
		return deviceId;
	}

	public static String subscribe(Context context, long appId, String deviceId, long pubId,
			List topics, String appSecret) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("deviceId", deviceId);
		params.put("pubId", String.valueOf(pubId));
		// Topics are comma-joined; a null or empty list gives null, and post then leaves the
		// topics field out.
		params.put("topics", join(topics));
		return post("subscribe", appId, appSecret, params);
	}

	public static String unsubscribe(Context context, long appId, String deviceId, long pubId,
			int mode, List keywords, String appSecret) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("deviceId", deviceId);
		params.put("pubId", String.valueOf(pubId));
		params.put("mode", String.valueOf(mode));
		// keywords go out under the topics field, joined the same way as subscribe's topics.
		params.put("topics", join(keywords));
		return post("unsubscribe", appId, appSecret, params);
	}

	public static String getSubscribeList(Context context, long appId, String deviceId,
			String appSecret) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("deviceId", deviceId);
		return post("getSubscribeList", appId, appSecret, params);
	}

	public static String searchPubAccount(Context context, long appId, String topic,
			String appSecret) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("topic", topic);
		return post("searchPubAccount", appId, appSecret, params);
	}

	public static String getPubAccountInfo(Context context, long appId, long pubId,
			String appSecret) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("pubId", String.valueOf(pubId));
		return post("getPubAccountInfo", appId, appSecret, params);
	}

	public static String markRead(Context context, long appId, String msgId, String deviceId,
			String appSecret) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("msgId", msgId);
		params.put("deviceId", deviceId);
		return post("markRead", appId, appSecret, params);
	}

	public static String getReason(Context context, long appId, String appSecret) {
		// Sends only the fields post always adds.
		return post("getReason", appId, appSecret, new LinkedHashMap<String, String>());
	}

	public static String reportAccount(Context context, long appId, long prttyNumPubid,
			String identify, String gateWayID, long expireSeconds, String appSecret) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		// prttyNumPubid is sent as pubId.
		params.put("pubId", String.valueOf(prttyNumPubid));
		params.put("identify", identify);
		params.put("gateWayId", gateWayID);
		params.put("expireSeconds", String.valueOf(expireSeconds));
		return post("reportAccount", appId, appSecret, params);
	}

	/**
	 * Posts the parameters with appId, timestamp and signature (md5 of appId, timestamp and
	 * appSecret) to the named action.
	 */
	public static String post(String action, long appId, String appSecret, Map<String, String> params) {
		HttpURLConnection conn = null;
		try {
			String timestamp = String.valueOf(System.currentTimeMillis());
			StringBuilder body = new StringBuilder();
			// Signature input is plain concatenation: appId 7 and timestamp "1000" sign
			// md5("71000" + appSecret); these fixed fields are digits and hex, so they need no
			// URL-encoding.
			body.append("appId=").append(appId).append("&timestamp=").append(timestamp)
					.append("&signature=").append(md5(appId + timestamp + appSecret));
			// Null values are left out entirely; the rest are URL-encoded as UTF-8, while keys go
			// out as written.
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (entry.getValue() != null) {
					body.append("&").append(entry.getKey()).append("=")
							.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
				}
			}
			// The action name is appended directly, so a base taken from the property must end
			// with a slash.
			String base = System.getProperty("cn21.push.api", DEFAULT_API_URL);
			conn = (HttpURLConnection) new URL(ServerAddress.apply(base + action)).openConnection();
			// Connect and read each give up after 15 seconds, and the resulting exception makes
			// the call return null.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream os = conn.getOutputStream();
			os.write(body.toString().getBytes("UTF-8"));
			os.close();
			// Any status other than 200 is logged and treated as failure without reading the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				PushLogger.error(TAG, action + "() http " + conn.getResponseCode());
				return null;
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
			while ((len = is.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}
			is.close();
			// Decoded as UTF-8 only once the whole body is collected, so a multi-byte character
			// split across reads stays intact.
			String result = bos.toString("UTF-8");
			PushLogger.log(TAG, action + "() result: " + result);
			return result;
		} catch (Exception e) {
			PushLogger.error(TAG, action + "() " + e);
			return null;
		} finally {
			// Runs on every path, whether the call returns a body, returns null or throws.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Elements are appended in their string form: [a, b, c] gives "a,b,c".
	 */
	private static String join(List list) {
		if (list == null || list.isEmpty()) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			if (i > 0) {
				sb.append(",");
			}
			sb.append(list.get(i));
		}
		return sb.toString();
	}

	/**
	 * Lowercase hex of the MD5 of the text's UTF-8 bytes, two digits per byte, so 32 characters in
	 * all.
	 */
	static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
