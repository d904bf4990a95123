/*
 * Binds a device to a family with a GET to the bindDevice action and returns nothing on success.
 * The constructor maps the serial number to the deviceId parameter and adds the bind code and
 * name. send adds the session headers, sends the request, and raises FamilyResponseException when
 * the reply contains an error.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.ErrorAnalysis;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public final class BindDeviceRequest extends RestfulRequest<Void> {

	private static final String ACTION_NAME = "family/device/bindDevice.action";
	private static final String REQUEST_URI = FamilyConfig.API_BASE_URL + ACTION_NAME;

	public BindDeviceRequest(long familyId, String deviceSn, String deviceBindCode, String deviceName) {
		super(METHOD_GET);
		setRequestParam("familyId", String.valueOf(familyId));
		// Each optional argument that is null is left out of the request; familyId is always sent.
		if (deviceSn != null) {
			setRequestParam("deviceId", deviceSn);
		}
		if (deviceBindCode != null) {
			setRequestParam("deviceBindCode", deviceBindCode);
		}
		if (deviceName != null) {
			setRequestParam("deviceName", deviceName);
		}
	}

	@Override
	public Void send(Session session) throws FamilyResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);

		InputStream fis = send(REQUEST_URI);
		// Checked after the transfer so that an abort during it is reported as cancellation.
		if (mbCancelled) {
			throw new CancellationException();
		}

		// No body counts as success.
		if (fis != null) {
			ErrorAnalysis analysis = new ErrorAnalysis();
			Analysis.parser(analysis, fis);
			fis.close();

			if (!analysis.succeeded()) {
				// The server's error code and message become the exception.
				throw new FamilyResponseException(analysis._error._code, analysis._error._message);
			}
		}
		return null;
	}
}
