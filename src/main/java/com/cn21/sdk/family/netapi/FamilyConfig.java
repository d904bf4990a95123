/*
 * Holds mutable process-wide settings for the family-cloud SDK. These are the debug flag, the base
 * URL, default app credentials, timeout defaults, the last server-date sample and a transfer-error
 * listener. Every non-final field is a plain static, shared by all code that reads it.
 */
package com.cn21.sdk.family.netapi;

import java.util.HashMap;

/**
 * 家庭云 SDK 全局配置.
 */
public final class FamilyConfig {

	/** 调试模式：输出请求与响应 */
	public static boolean DEBUG = false;

	/** 家庭云接口地址前缀，请求 URL 为此前缀加接口名 */
	public static String API_BASE_URL = "http://api.cloud.189.cn/";

	/** 会话签名请求头名 */
	public static final String SessionKey = "SessionKey";

	/** 默认应用 key / secret（请求未指定时使用），此处为占位值 */
	public static String AppKey = "FAMILY_APP_KEY_PLACEHOLDER";
	public static String AppSecret = "FAMILY_APP_SECRET_PLACEHOLDER";

	/**
	 * These values are 30 * 1000 = 30000 for connecting and 60000 each for sending and receiving.
	 */
	public static final int DEFAULT_CONNECTION_TIMEOUT = 30 * 1000;
	public static final int DEFAULT_SEND_TIMEOUT = 60 * 1000;
	public static final int DEFAULT_RECEIVE_TIMEOUT = 60 * 1000;

	/** 上次响应的 Date 头与收到时的开机时长，用于推算服务器时间 */
	public static String pre_http_resp_date;
	public static long pre_elapsed_time;

	/** 传输出错监听，type 1 为下载，2 为上传 */
	public static HttpRspListener httpRspListener;

	public interface HttpRspListener {
		void onHttpRspErr(int type, HashMap<String, Object> params);
	}

	private FamilyConfig() {
	}

	/**
	 * This has the same effect as assigning DEBUG directly.
	 */
	public static void setDebugMode(boolean debug) {
		DEBUG = debug;
	}
}
