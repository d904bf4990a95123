/*
 * Signs HTTP requests for the corporate API and sets client timeouts. Session signing and app
 * signing each build a string of AppKey-or-SessionKey, Operate, RequestURI and a time, joined with
 * "&". hmacsha1 then hashes that string, keyed by the session secret or the app secret. The
 * session Date comes from syncServerDate. That method estimates server time from the last
 * response's Date header plus the boot clock, so a wrong device clock does not skew the signed
 * time once a response has been seen.
 */
package com.cn21.sdk.corp.netapi.util;

import android.os.SystemClock;
import android.text.TextUtils;

import com.cn21.sdk.corp.netapi.CorpConfig;
import com.cn21.sdk.corp.netapi.Session;
import com.cn21.sdk.corp.netapi.param.BasicServiceParams;
import com.cn21.sdk.util.DLog;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;

/**
 * 请求签名与连接参数工具.
 */
public final class HelperUtil {

	private HelperUtil() {
	}

	/**
	 * 会话签名：用 sessionSecret 对 SessionKey、请求方法、请求路径和时间做 HMAC-SHA1.
	 */
	private static String getSignatrue(String reqURI, String sessionKey, String sessionSecret, String operate, String time) {
		// The field order and separators are part of the signature, so changing either changes
		// every signature. For key K, method GET and action api/getUserInfo.action, the path part
		// becomes RequestURI=/api/getUserInfo.action.
		StringBuilder str = new StringBuilder();
		str.append(CorpConfig.SessionKey + "=");
		str.append(sessionKey);
		str.append("&Operate=");
		str.append(operate);
		// A missing leading slash is added, so "api/x.action" and "/api/x.action" produce the same
		// signature.
		if (reqURI.startsWith("/")) {
			str.append("&RequestURI=");
		} else {
			str.append("&RequestURI=/");
		}
		str.append(reqURI);
		str.append("&Date=");
		str.append(time);
		DLog.v("httpSignature", str.toString());
		return hmacsha1(str.toString(), sessionSecret);
	}

	/**
	 * 加会话头：SessionKey、Date 和 Signature.
	 */
	public static void addSessionHeader(HttpRequestBase httpReq, Session session, String requestUri) {
		// One date string feeds both the signature and the Date header, so the two always agree.
		String date = syncServerDate();
		String sessionKey = session.getSessionKey();
		httpReq.setHeader(CorpConfig.SessionKey, sessionKey);
		// Operate is read from the request object, so the signature follows the HTTP method the
		// request was built with.
		httpReq.setHeader("Signature", getSignatrue(requestUri, sessionKey, session.getSessionSecret(), httpReq.getMethod(), date));
		httpReq.setHeader("Date", date);
	}

	/**
	 * 应用签名头：AppKey、AppSignature 和 Timestamp；appId 或 appKey 为空时用 CorpConfig 中的配置.
	 */
	public static void addAppHeaders(HttpRequestBase httpReq, String appId, String appKey, String sendDate) {
		// If either value is empty, both are replaced, so a caller's appId is dropped when its
		// appKey is missing.
		if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
			appId = CorpConfig.AppKey;
			appKey = CorpConfig.AppSecret;
		}
		// Only the URI path is signed, not the query string; a null URI or an empty path signs as
		// "/".
		String requestUri = httpReq.getURI() != null ? httpReq.getURI().getPath() : null;
		if (TextUtils.isEmpty(requestUri)) {
			requestUri = "/";
		}
		String data = "AppKey=" + appId + "&Operate=" + httpReq.getMethod() + "&RequestURI=" + requestUri
				+ "&Timestamp=" + sendDate;
		DLog.d("appSignature:", data);
		httpReq.setHeader("AppKey", appId);
		httpReq.setHeader("AppSignature", hmacsha1(data, appKey));
		httpReq.setHeader("Timestamp", sendDate);
	}

	public static void applyServiceParams(BasicServiceParams srvPars, HttpClient httpClient) {
		int connTimeout = srvPars.getDefaultConnTimeout();
		int sendTimeout = srvPars.getDefaultSendTimeout();
		int recvTimeout = srvPars.getDefaultRecvTimeout();
		HttpParams param = httpClient.getParams();
		param.setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, connTimeout);
		// The client has a single socket read timeout, so the larger of send and receive is used;
		// for example, send 60000 and receive 30000 give 60000.
		param.setIntParameter(CoreConnectionPNames.SO_TIMEOUT, sendTimeout > recvTimeout ? sendTimeout : recvTimeout);
	}

	/**
	 * HMAC-SHA1，结果为大写十六进制串.
	 */
	public static String hmacsha1(String data, String key) {
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			// A null key becomes an empty key here instead of causing a failure.
			mac.init(new SecretKeySpec((key == null ? "" : key).getBytes("UTF-8"), "HmacSHA1"));
			byte[] raw = mac.doFinal(data.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(raw.length * 2);
			for (byte b : raw) {
				// Masking with 0xff maps the signed byte to 0–255, so -1 prints as "FF". A 20-byte
				// SHA-1 MAC yields 40 uppercase hex characters.
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (UnsupportedEncodingException e) {
			// Encoding and crypto failures are rethrown unchecked, so callers see
			// IllegalStateException instead of a checked exception.
			throw new IllegalStateException(e);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 当前服务器时间（GMT）：有上次响应的 Date 头时，用它加上之后经过的开机时长推算.
	 */
	private static String syncServerDate() {
		// The US locale keeps day and month names in English, and the GMT zone matches HTTP date
		// headers; the day of month is not zero-padded.
		SimpleDateFormat format = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		Date date = new Date();
		String preHttpRespDate = CorpConfig.pre_http_resp_date;
		if (!TextUtils.isEmpty(preHttpRespDate)) {
			try {
				// Boot time is unaffected by changes to the wall clock. For example, a stored Date
				// of 10:00:00 followed by 90000 ms of elapsed time gives 10:01:30.
				long distance = SystemClock.elapsedRealtime() - CorpConfig.pre_elapsed_time;
				date = new Date(new Date(preHttpRespDate).getTime() + distance);
			} catch (Exception e) {
				// If the stored header cannot be parsed, the device-clock value set above is kept.
				e.printStackTrace();
			}
		}
		return format.format(date);
	}
}
