/*
 * Static fields, shared with no locking, that the corp SDK services read. AppKey and AppSecret
 * stay empty strings until CorpServiceFactory.init sets them.
 */
package com.cn21.sdk.corp.netapi;

/**
 * 企业版 SDK 全局配置.
 */
public final class CorpConfig {

	/** 调试模式：输出请求与响应 */
	public static boolean DEBUG = false;

	/** 会话签名请求头名 */
	public static final String SessionKey = "SessionKey";

	/** 应用 key / secret，由 CorpServiceFactory.init 设置 */
	public static String AppKey = "";
	public static String AppSecret = "";

	/**
	 * 30 * 1000 ms is 30 seconds to connect; sending and receiving each allow 60 seconds.
	 */
	public static final int DEFAULT_CONNECTION_TIMEOUT = 30 * 1000;
	public static final int DEFAULT_SEND_TIMEOUT = 60 * 1000;
	public static final int DEFAULT_RECEIVE_TIMEOUT = 60 * 1000;

	/** 上次响应的 Date 头与收到时的开机时长，用于推算服务器时间 */
	public static String pre_http_resp_date;
	public static long pre_elapsed_time;

	private CorpConfig() {
	}

	public static void setDebugMode(boolean debug) {
		DEBUG = debug;
	}
}
