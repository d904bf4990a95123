/*
 * Lists files of a family page by page and returns them as a ListFiles bean. familyId is always
 * sent. folderId, paging, file type, ordering, media type and cloud type are each added only when
 * non-null. send attaches session headers and runs the GET. It returns the parsed "listFiles"
 * element, or throws FamilyResponseException with the server's code and message.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.BeanAnalysis;
import com.cn21.sdk.family.netapi.bean.ListFiles;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public final class ListFilesRequest extends RestfulRequest<ListFiles> {

	private static final String ACTION_NAME = "family/file/listFiles.action";
	private static final String REQUEST_URI = FamilyConfig.API_BASE_URL + ACTION_NAME;

	/**
	 * Each boxed argument stands for an optional filter. Passing null omits that parameter
	 * entirely rather than sending an empty value.
	 */
	public ListFilesRequest(long familyId, Long folderId, Integer pageNum, Integer pageSize, Integer fileType, Integer orderBy, Boolean orderAsc, Integer mediaType, Integer cloudType) {
		super(METHOD_GET);
		setRequestParam("familyId", String.valueOf(familyId));
		// With a null folderId no folder parameter is sent, so the request names no folder.
		if (folderId != null) {
			setRequestParam("folderId", String.valueOf(folderId));
		}
		if (pageNum != null) {
			setRequestParam("pageNum", String.valueOf(pageNum));
		}
		if (pageSize != null) {
			setRequestParam("pageSize", String.valueOf(pageSize));
		}
		if (fileType != null) {
			setRequestParam("fileType", String.valueOf(fileType));
		}
		if (orderBy != null) {
			setRequestParam("orderBy", String.valueOf(orderBy));
		}
		// The ascending argument is inverted into "descending": orderAsc TRUE sends false, FALSE
		// sends true, and null omits it.
		if (orderAsc != null) {
			setRequestParam("descending", orderAsc.booleanValue() ? "false" : "true");
		}
		if (mediaType != null) {
			setRequestParam("mediaType", String.valueOf(mediaType));
		}
		if (cloudType != null) {
			setRequestParam("cloudType", String.valueOf(cloudType));
		}
	}

	@Override
	public ListFiles send(Session session) throws FamilyResponseException,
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

		BeanAnalysis<ListFiles> analysis = new BeanAnalysis<ListFiles>(ListFiles.class, "listFiles");
		// The try/finally releases the stream when parsing throws, too. The success check runs
		// only after the stream is closed.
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
