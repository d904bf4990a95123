/*
 * Parses the <deviceTaskList> element into a DeviceTaskList through BeanAnalysis and copies it to
 * deviceTaskList when the document ends; it stays null if the element is absent.
 */
package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.bean.DeviceTaskList;

import org.xml.sax.SAXException;

public class DeviceTaskListlAnalysis extends BeanAnalysis<DeviceTaskList> {

	public DeviceTaskList deviceTaskList;

	public DeviceTaskListlAnalysis() {
		super(DeviceTaskList.class, "deviceTaskList");
	}

	@Override
	public void endDocument() throws SAXException {
		deviceTaskList = result;
	}
}
