package com.cn21.sdk.family.netapi.bean;

/**
 * 视频播放地址.
 */
public class PlayUrlResult {
	/** 播放地址 */
	public String url;
	/** 是否支持在线播放 */
	public int onLineFlags;
}
