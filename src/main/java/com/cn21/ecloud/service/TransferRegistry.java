/*
 * Maps string keys to transfer objects. getTypeKey turns a SpaceInfo into one of three fixed keys.
 * get resolves those keys through the matching service singleton, creating it if needed, while
 * other keys fall back to the map filled by put.
 */
package com.cn21.ecloud.service;

import com.cn21.ecloud.netapi.SpaceInfo;

import java.util.HashMap;

/**
 * 多空间上传下载管理器
 *
 */
public class TransferRegistry {
	private static HashMap<String, Object> entries = new HashMap<String, Object>();
	
	
	public static void put(String key, Object service) {
		entries.put(key, service);
	}
	
	public static void remove(String key) {
		entries.remove(key);
	}
	
	public static String getTypeKey(SpaceInfo si) {
		if (si.isNoneSpace()) {
			return "transfer";
		} else if (si.isPersonalSpace()) {
			return "homeTransfer";
		} else if (si.isCorpSpace() || si.isCoshareSpace()) {
			return "corpTransfer";
		}
		return "transfer";// 以防万一
	}
	
	public static Object get(String key) {
		// The three fixed keys never reach the map, so put or remove under them has no effect on
		// get.
		if ("transfer".equals(key)) {
			return TransferService.getInstance().getTransferManager();
		} else if ("homeTransfer".equals(key)) {
			return HomeTransferService.getInstance3().getTransferManager();
		} else if ("corpTransfer".equals(key)) {
			return CorpTransferService.getInstance2().getTransferManager();
		}
		return entries.get(key);
	}
}
