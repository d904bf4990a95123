package com.cn21.sharefileserver.lanplatform;

import java.io.Serializable;

/**
 * What the LAN file server asks of the app that starts it (passed to DaemonService as the extra
 * "platform").
 */
public abstract class LanServerPlatformImportApi implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 取得云账号id */
	public abstract String getCloudId();

	/** 是否开启家庭影音共享服务 */
	public abstract boolean isEnableHomeShare();

	/** 是否开启家庭视频共享服务 */
	public abstract boolean isEnableHomeVideoShare();

	/** 是否开启家庭相册共享服务 */
	public abstract boolean isEnableHomeAlbumShare();

	/** 判断是否是家庭云成员 */
	public abstract boolean isFamilyMember(String familyMemberId);

	/** 返回文件夹内部名后缀对应的下载路径，没有则为null */
	public abstract String getCloudDownLoadPath(String folderInternalNameSuffix);

	public abstract boolean IsDaemonServiceRunning(String serviceName);
}
