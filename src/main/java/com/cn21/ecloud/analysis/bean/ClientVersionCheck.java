/*
 * Client version check result in which _upgrade decides the outcome. "0" means an update is
 * offered, "99" means a forced update, and any other value, including null, means no update. A
 * forced update therefore also counts as needUpdated.
 */
package com.cn21.ecloud.analysis.bean;

import java.io.Serializable;

/**
 * 客户端版本升级检测信息
 */
public class ClientVersionCheck implements Serializable{
	private static final long serialVersionUID = 1L;
	public String _cientVersion;//最新客户端版本号
	public String _upgrade;//是否更新标识
	public String _downloadUrl;//更新包下载地址
	public String _md5;//更新包md5校验码
	public long _installFileSize;//更新包大小
	public String _upgradeTip;//新版本功能简介
	
	/**
	 * 是否需要更新
	 * @return
	 */
	public boolean needUpdated(){
		return "0".equals(_upgrade) || "99".equals(_upgrade);
	}

	/**
	 * 是否是强制更新
	 * @return
	 */
	public boolean isForceUpdate() {
		return "99".equals(_upgrade);
	}
}
