/*
 * Builds a GET query for one family's photo list and turns the reply into a PhotoFileList. The
 * constructor sets the query fields once. send(Session) then adds session headers for the action
 * and fetches the URL. It returns the parsed bean or throws FamilyResponseException with the
 * server's code and message.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.BeanAnalysis;
import com.cn21.sdk.family.netapi.bean.PhotoFileList;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public final class ListPhotoFileRequest extends RestfulRequest<PhotoFileList> {

	private static final String ACTION_NAME = "family/photo/listPhotoFile.action";
	/**
	 * The full address is the shared base URL plus the action path, and the bare action path is
	 * what addSessionHeaders receives.
	 */
	private static final String REQUEST_URI = FamilyConfig.API_BASE_URL + ACTION_NAME;

	public ListPhotoFileRequest(long familyId, String groupName, String queryDateCount, int orderBy, Integer pageNum, Integer pageSize) {
		super(METHOD_GET);
		setRequestParam("familyId", String.valueOf(familyId));
		// groupName, queryDateCount, pageNum and pageSize are left out of the query when null;
		// familyId and orderBy are primitives and always sent, so orderBy 0 goes out as "0".
		if (groupName != null) {
			setRequestParam("groupName", groupName);
		}
		if (queryDateCount != null) {
			setRequestParam("queryDateCount", queryDateCount);
		}
		setRequestParam("orderBy", String.valueOf(orderBy));
		if (pageNum != null) {
			setRequestParam("pageNum", String.valueOf(pageNum));
		}
		if (pageSize != null) {
			setRequestParam("pageSize", String.valueOf(pageSize));
		}
	}

	@Override
	public PhotoFileList send(Session session) throws FamilyResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);

		InputStream fis = send(REQUEST_URI);
		// Cancellation is checked only after the call returns, so a cancelled request throws here
		// even when a body did arrive.
		if (mbCancelled) {
			throw new CancellationException();
		}

		if (fis == null) {
			throw new FamilyResponseException("No response content!");
		}

		// The bean is read from the part of the reply named "photoFileList".
		BeanAnalysis<PhotoFileList> analysis = new BeanAnalysis<PhotoFileList>(PhotoFileList.class, "photoFileList");
		Analysis.parser(analysis, fis);
		fis.close();

		if (analysis.succeeded()) {
			return analysis.result;
		} else {
			throw new FamilyResponseException(analysis._error._code, analysis._error._message);
		}
	}
}
