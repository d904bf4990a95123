/*
 * Lists the files of one corporate account through a GET query. Only the filters, sort and paging
 * values the caller supplies are sent. On send, the session headers are attached, the reply is
 * fetched and parsed into a FileList, and a server-reported error or an empty body becomes a
 * CorpResponseException.
 */
package com.cn21.sdk.corp.netapi.request.impl;

import android.text.TextUtils;

import com.cn21.sdk.corp.netapi.Session;
import com.cn21.sdk.corp.netapi.analysis.Analysis;
import com.cn21.sdk.corp.netapi.analysis.FileListAnalysis;
import com.cn21.sdk.corp.netapi.bean.FileList;
import com.cn21.sdk.corp.netapi.exception.CorpResponseException;
import com.cn21.sdk.corp.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

public class ListFile4RightRequest extends RestfulRequest<FileList> {
	private final static String REQUEST_URI = "http://api.b.cloud.189.cn/api/listCompanyFiles4Right.action";
	private final static String ACTION_NAME = "api/listCompanyFiles4Right.action";

	/**
	 * corpId is always sent, and each nullable argument left null is left out of the query. For
	 * example, corpId 5 with pageNum 2 and every other argument null yields exactly two
	 * parameters, corpId=5 and pageNum=2.
	 */
	public ListFile4RightRequest(long corpId, Long fileId, String fileNameLike,
			Boolean recursive, Integer mediaType, String notMediaTypeStr,
			Integer isFolder, Integer orderBy, String order, Integer pageNum,
			Integer pageSize) {
		super("GET");

		setRequestParam("corpId", String.valueOf(corpId));
		if (fileId != null) {
			setRequestParam("fileId", String.valueOf(fileId));
		}

		// TextUtils.isEmpty treats both null and a zero-length pattern as absent, whereas
		// notMediaTypeStr and order are sent even when they are empty strings.
		if (!TextUtils.isEmpty(fileNameLike)) {
			setRequestParam("fileNameLike", fileNameLike);
		}

		if (recursive != null) {
			// Boolean.toString gives the text true or false, so that is what the server receives.
			setRequestParam("recursive", String.valueOf(recursive));
		}
		if (mediaType != null) {
			setRequestParam("mediaType", String.valueOf(mediaType));
		}
		if (notMediaTypeStr != null) {
			setRequestParam("notMediaTypeStr", notMediaTypeStr);
		}
		if (isFolder != null) {
			setRequestParam("isFolder", String.valueOf(isFolder));
		}
		if (orderBy != null) {
			setRequestParam("orderBy", String.valueOf(orderBy));
		}

		if (order != null) {
			setRequestParam("order", order);
		}

		if (pageNum != null) {
			setRequestParam("pageNum", String.valueOf(pageNum));
		}
		if (pageSize != null) {
			setRequestParam("pageSize", String.valueOf(pageSize));
		}

	}

	@Override
	public FileList send(Session session) throws CorpResponseException,
			IOException, CancellationException, IllegalArgumentException {
		// The session headers must be in place before send(REQUEST_URI) issues the request, so
		// this call has to come first.
		addSessionHeaders(session, ACTION_NAME);

		InputStream is = send(REQUEST_URI);

		// Cancellation is checked after the reply arrives and before any parsing, so a cancelled
		// call throws rather than returning a list.
		if (mbCancelled)
			throw new CancellationException();

		if (is != null) {
			FileListAnalysis analysis = new FileListAnalysis();
			Analysis.parser(analysis, is);
			is.close();

			// The error code and message recorded during parsing are rethrown, so a failed listing
			// reaches the caller as an exception and not as a null list.
			if (!analysis.succeeded())
				throw new CorpResponseException(analysis._error._code,
						analysis._error._message);

			return analysis.fileList;
		} else {
			throw new CorpResponseException("No response content!");
		}
	}

}
