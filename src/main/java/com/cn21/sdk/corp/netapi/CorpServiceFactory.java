/*
 * A single process-wide factory. init writes the app credentials into CorpConfig, and each create
 * call returns a new agent bound to the given Session. Agents therefore share no per-instance
 * state, but all of them share the static CorpConfig values.
 */
package com.cn21.sdk.corp.netapi;

import android.content.Context;

import com.cn21.sdk.corp.netapi.impl.CorpServiceAgent;
import com.cn21.sdk.corp.netapi.impl.DownloadServiceAgent;
import com.cn21.sdk.corp.netapi.impl.UploadServiceAgent;

/**
 * 企业版服务工厂：每次调用创建一个绑定到给定会话的新服务.
 */
public final class CorpServiceFactory {
	private static final CorpServiceFactory sInstance = new CorpServiceFactory();

	private CorpServiceFactory() {
	}

	public static CorpServiceFactory get() {
		return sInstance;
	}

	/**
	 * 设置应用签名用的 appId 与 appSecret.
	 */
	public void init(Context context, String appId, String appSecret) {
		// A second init call overwrites these static values for every service in the process,
		// including services created earlier.
		CorpConfig.AppKey = appId;
		CorpConfig.AppSecret = appSecret;
	}

	public CorpService createCorpService(Session session) {
		return new CorpServiceAgent(session);
	}

	public DownloadService createDownloadService(Session session) {
		return new DownloadServiceAgent(session);
	}

	public UploadService createUploadService(Session session) {
		return new UploadServiceAgent(session);
	}
}
