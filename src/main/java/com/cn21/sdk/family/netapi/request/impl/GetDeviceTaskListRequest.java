/*
 * Fetches a device's task list within a family with a GET and parses it into a DeviceTaskList,
 * throwing the server's error code and message when the reply reports failure.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.DeviceTaskListlAnalysis;
import com.cn21.sdk.family.netapi.bean.DeviceTaskList;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class GetDeviceTaskListRequest extends RestfulRequest<DeviceTaskList> {
	
	private static final String REQUEST_URI = "http://api.cloud.189.cn/family/device/getDeviceTaskList.action";
	private static final String ACTION_NAME = "family/device/getDeviceTaskList.action";
	
	public GetDeviceTaskListRequest(long familyId, String deviceId, Long status) {
		super(METHOD_GET);
		// familyId and deviceId are always sent and status only when given, so family 3, device
		// "d1" and status 2 give "familyId=3&deviceId=d1&status=2".
		setRequestParam("familyId", String.valueOf(familyId));
		setRequestParam("deviceId", deviceId);
		if (status != null) {
			setRequestParam("status", String.valueOf(status));
		}
	}

	@Override
	public DeviceTaskList send(Session session)
			throws FamilyResponseException, ClientProtocolException,
			IOException, CancellationException, IllegalArgumentException {
		// The session headers are computed from the action path, not the full URL.
		addSessionHeaders(session, ACTION_NAME);
		
		InputStream fis = send(REQUEST_URI);
		// A response that arrives after cancel is discarded.
		if (mbCancelled) {
			throw new CancellationException();
		}

		if (fis == null) {
			throw new FamilyResponseException("No response content!");
		}

		DeviceTaskListlAnalysis analysis = new DeviceTaskListlAnalysis();
		Analysis.parser(analysis, fis);
		fis.close();
		
		if (analysis.succeeded()) {
			return analysis.deviceTaskList;
		} else {
			throw new FamilyResponseException(analysis._error._code, analysis._error._message);
		}
	}

}
