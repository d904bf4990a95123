/*
 * Wraps a list of DeviceTaskInfo entries that starts empty rather than null.
 */
package com.cn21.sdk.family.netapi.bean;

import java.util.ArrayList;
import java.util.List;

public class DeviceTaskList {
	
	public List<DeviceTaskInfo> deviceTaskList = new ArrayList<DeviceTaskInfo>();
    
}
