package com.cn21.sdk.family.netapi.bean;

import java.io.Serializable;

/**
 * 家庭网关设备.
 */
public class DeviceInfo implements Serializable {
	/** 设备号 */
	public String deviceId;
	/** 设备名称 */
	public String deviceName;
	/** 设备绑定码 */
	public String deviceBindCode;
	/** 设备局域网地址 */
	public String deviceAddress;
	/** 是否已绑定：1 已绑定 */
	public int bind;
	/** 是否为本人绑定：1 是 */
	public int self;
}
