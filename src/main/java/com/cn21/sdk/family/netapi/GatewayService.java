/*
 * Declares calls to a family gateway: searchDevice answers asynchronously through a CallBack,
 * while each file call blocks and throws FamilyResponseException, IOException or
 * CancellationException. The agent comes from FamilyServiceFactory.createGatewayService, whose
 * address may be null only for searching.
 */
package com.cn21.sdk.family.netapi;

import android.content.Context;

import com.cn21.sdk.family.common.CallBack;
import com.cn21.sdk.family.netapi.bean.DeviceInfo;
import com.cn21.sdk.family.netapi.bean.GatewayUploadFileStatus;
import com.cn21.sdk.family.netapi.bean.LocalFile;
import com.cn21.sdk.family.netapi.bean.LocalFileList;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;

import java.io.IOException;
import java.util.concurrent.CancellationException;

/**
 * 家庭网关服务：局域网内发现网关，浏览、删除、重命名网关上的文件，查询上传状态.
 * 每个方法的第一个参数为网关命令号.
 */
public interface GatewayService {

	/**
	 * 在局域网内查找服务名为 key 的网关，结果（未找到时为 null）在主线程回调.
	 * 设备号与绑定码取自网关公告中的 deviceId、deviceBindCode.
	 */
	public void searchDevice(Context context, String key, CallBack<DeviceInfo> callBack);

	/**
	 * pageNum and pageSize are boxed Integer, so null can be passed; what null means is left to
	 * the implementation.
	 */
	public LocalFileList getGatewayFileList(int command, String dirPath, Integer pageNum, Integer pageSize,
			long familyId) throws FamilyResponseException, IOException, CancellationException;

	public void deleteGatewayFile(int command, String fileFullPath, long familyId)
			throws FamilyResponseException, IOException, CancellationException;

	public LocalFile renameGatewayFile(int command, String fileFullPath, String newName, long familyId)
			throws FamilyResponseException, IOException, CancellationException;

	/**
	 * The returned exist and size fields show whether the file is already on the gateway, and how
	 * much of it is there.
	 */
	public GatewayUploadFileStatus getUploadFileStatus(int command, String dirPath, String fileName, Long fileSize,
			String md5, long applicationTypeId) throws FamilyResponseException, IOException, CancellationException;

	public void abortService();
}
