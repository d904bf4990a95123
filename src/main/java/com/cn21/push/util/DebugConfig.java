package com.cn21.push.util;

/**
 * Debug switches of the push SDK, set by NewPushServiceManager.setDebugMode.
 */
public class DebugConfig {
	/** 输出debug日志 */
	public static boolean enabled = false;
	/** 日志同时写入存储卡文件 */
	public static boolean writeToFile = false;
}
