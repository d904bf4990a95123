/*
 * Creates a device task in a family by sending a GET to the createDeviceTask action, and returns
 * the DeviceTaskInfo parsed from the reply. The constructor fills the query parameters.
 * send(Session) then passes the session and ACTION_NAME to addSessionHeaders, calls REQUEST_URI
 * and checks the inherited mbCancelled flag. It hands the response stream to a BeanAnalysis keyed
 * on "deviceTaskInfo". A parsed error is rethrown as FamilyResponseException carrying the server's
 * code and message.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.BeanAnalysis;
import com.cn21.sdk.family.netapi.bean.DeviceTaskInfo;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public final class CreateDeviceTaskRequest extends RestfulRequest<DeviceTaskInfo> {

	private static final String ACTION_NAME = "family/device/createDeviceTask.action";
	private static final String REQUEST_URI = FamilyConfig.API_BASE_URL + ACTION_NAME;

	/**
	 * familyId is always sent. deviceSn goes out under the parameter name "deviceId". deviceSn and
	 * fileId are each left out of the query when null.
	 */
	public CreateDeviceTaskRequest(long familyId, String deviceSn, Long fileId) {
		super(METHOD_GET);
		setRequestParam("familyId", String.valueOf(familyId));
		if (deviceSn != null) {
			setRequestParam("deviceId", deviceSn);
		}
		if (fileId != null) {
			setRequestParam("fileId", String.valueOf(fileId));
		}
	}

	@Override
	public DeviceTaskInfo send(Session session) throws FamilyResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);

		InputStream fis = send(REQUEST_URI);
		// Cancellation is tested before the null-stream check, so a cancelled call throws
		// CancellationException even when no body came back.
		if (mbCancelled) {
			throw new CancellationException();
		}

		if (fis == null) {
			throw new FamilyResponseException("No response content!");
		}

		BeanAnalysis<DeviceTaskInfo> analysis = new BeanAnalysis<DeviceTaskInfo>(DeviceTaskInfo.class, "deviceTaskInfo");
		Analysis.parser(analysis, fis);
		fis.close();

		if (analysis.succeeded()) {
			return analysis.result;
		} else {
			throw new FamilyResponseException(analysis._error._code, analysis._error._message);
		}
	}
}
