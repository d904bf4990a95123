/*
 * Upload and download service for corp space, kept as a lazily created singleton; shutdown clears
 * it, so the next getInstance2 builds and initialises a fresh one.
 */
package com.cn21.ecloud.service;

import android.content.Context;

import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.utils.AppPreferences;

/**
 * 企业空间的上传下载服务
 *
 */
public class CorpTransferService extends TransferService {
	private static CorpTransferService instance2;
	
	/**
	 * Taken once per instance from the corp id current at creation; a corp switch only reaches it
	 * after shutdown and re-creation.
	 */
	private SpaceInfo target = new SpaceInfo(2, CorpManager.getInstance().getCorpId());
	
	public static CorpTransferService getInstance2() {
		if (instance2 == null) {
			instance2 = new CorpTransferService();
			instance2.init(ApplicationEx.application);
		}
		return instance2;
	}
	
	public static boolean isShutdown() {
		return instance2 == null;
	}
	
	private CorpTransferService() {}

	
	@Override
	protected SpaceInfo getApiClient() {
		return target;
	}
	
	@Override
	protected String getTransferDbPath(Context context) {
		String userName = AppPreferences.getUserName(context);
		long corpId = CorpManager.getInstance().getCorpId();
		// For example, user u1 and corp 42 give u1_42_transfer_corp.db, one database per user and
		// corp.
		return userName + "_" + corpId + "_" + "transfer_corp.db";
	}
	
	@Override
	public void shutdown() {
		super.shutdown();
		instance2 = null;
	}
	
}
