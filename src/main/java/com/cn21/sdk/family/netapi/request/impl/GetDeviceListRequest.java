/*
 * Lists the devices of one family with a GET to getDeviceList, and returns the DeviceList parsed
 * from the part of the response keyed "deviceList". send(Session) adds session headers and calls
 * REQUEST_URI. It throws CancellationException if mbCancelled is set. It throws
 * FamilyResponseException on a missing body or a parsed error.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.BeanAnalysis;
import com.cn21.sdk.family.netapi.bean.DeviceList;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public final class GetDeviceListRequest extends RestfulRequest<DeviceList> {

	private static final String ACTION_NAME = "family/device/getDeviceList.action";
	private static final String REQUEST_URI = FamilyConfig.API_BASE_URL + ACTION_NAME;

	/**
	 * familyId is the only query parameter.
	 */
	public GetDeviceListRequest(long familyId) {
		super(METHOD_GET);
		setRequestParam("familyId", String.valueOf(familyId));
	}

	@Override
	public DeviceList send(Session session) throws FamilyResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);

		InputStream fis = send(REQUEST_URI);
		if (mbCancelled) {
			throw new CancellationException();
		}

		if (fis == null) {
			throw new FamilyResponseException("No response content!");
		}

		BeanAnalysis<DeviceList> analysis = new BeanAnalysis<DeviceList>(DeviceList.class, "deviceList");
		// The try/finally closes the stream even when the parser throws, and only then is success
		// checked.
		try {
			Analysis.parser(analysis, fis);
		} finally {
			fis.close();
		}

		if (analysis.succeeded()) {
			return analysis.result;
		} else {
			throw new FamilyResponseException(analysis._error._code, analysis._error._message);
		}
	}
}
