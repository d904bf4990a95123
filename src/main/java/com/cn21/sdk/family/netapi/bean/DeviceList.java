/*
 * Holds devices parsed from <deviceInfo> elements; the list starts empty, not null.
 */
package com.cn21.sdk.family.netapi.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭设备列表.
 */
public class DeviceList {
	public List<DeviceInfo> deviceList = new ArrayList<DeviceInfo>();
}
