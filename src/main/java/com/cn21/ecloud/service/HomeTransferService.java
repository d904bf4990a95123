/*
 * Upload and download service for family space, created lazily by getInstance3; shutdown forgets
 * it, so a later call builds and initialises a new one.
 */
package com.cn21.ecloud.service;

import android.content.Context;

import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.utils.AppPreferences;

/**
 * 家庭空间的上传/下载服务
 *
 */
public class HomeTransferService extends TransferService {
	private static HomeTransferService instance3;
	
	/**
	 * Set at construction to the family id of that moment, while the database path below rereads
	 * the id on each call.
	 */
	private SpaceInfo target = new SpaceInfo(1, FamilyManager.getInstance().getFamilyId());
	
	public static HomeTransferService getInstance3() {
		if (instance3 == null) {
			instance3 = new HomeTransferService();
			instance3.init(ApplicationEx.application);
		}
		return instance3;
	}
	
	public static boolean isShutdown() {
		return instance3 == null;
	}
	
	private HomeTransferService() {}
	
	@Override
	protected SpaceInfo getApiClient() {
		return target;
	}
	
	@Override
	protected String getTransferDbPath(Context context) {
		String userName = AppPreferences.getUserName(context);
		long familyId = FamilyManager.getInstance().getFamilyId();
		// For example, user u1 and family 7 give u1_7_transfer_home.db.
		return userName + "_" + familyId + "_" + "transfer_home.db";
	}
	
	@Override
	public void shutdown() {
		super.shutdown();
		instance3 = null;
	}
}
