/*
 * Searches a family's files and returns one page as a FileList. The constructor maps each non-null
 * filter to a query field, some under different names. send(Session) adds session headers for the
 * action and fetches the URL. It returns the parsed list or throws FamilyResponseException with
 * the server's code and message.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.BeanAnalysis;
import com.cn21.sdk.family.netapi.bean.FileList;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public final class SearchFilesRequest extends RestfulRequest<FileList> {

	private static final String ACTION_NAME = "family/file/searchFiles.action";
	private static final String REQUEST_URI = FamilyConfig.API_BASE_URL + ACTION_NAME;

	public SearchFilesRequest(long familyId, Long folderId, String key, Integer pageNum, Integer pageSize, Integer mediaType, Integer orderBy, Integer descending, Boolean recursive, Integer start, Integer end) {
		super(METHOD_GET);
		// Only familyId is always sent; every other filter is optional and left out when null.
		setRequestParam("familyId", String.valueOf(familyId));
		if (folderId != null) {
			setRequestParam("folderId", String.valueOf(folderId));
		}
		if (key != null) {
			// The search key goes out under the field name "filename".
			setRequestParam("filename", key);
		}
		if (pageNum != null) {
			setRequestParam("pageNum", String.valueOf(pageNum));
		}
		if (pageSize != null) {
			setRequestParam("pageSize", String.valueOf(pageSize));
		}
		if (mediaType != null) {
			setRequestParam("mediaType", String.valueOf(mediaType));
		}
		if (orderBy != null) {
			setRequestParam("orderBy", String.valueOf(orderBy));
		}
		if (descending != null) {
			// descending is an Integer, so it goes out as a number such as "1", not as "true".
			setRequestParam("descending", String.valueOf(descending));
		}
		if (recursive != null) {
			// recursive is a Boolean and goes out as "true" or "false".
			setRequestParam("recursive", String.valueOf(recursive));
		}
		if (start != null) {
			// start and end go out as "startTime" and "endTime"; for example, start 5 sends
			// startTime=5.
			setRequestParam("startTime", String.valueOf(start));
		}
		if (end != null) {
			setRequestParam("endTime", String.valueOf(end));
		}
	}

	@Override
	public FileList send(Session session) throws FamilyResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);

		InputStream fis = send(REQUEST_URI);
		if (mbCancelled) {
			throw new CancellationException();
		}

		// An empty reply is an error because a FileList must be returned.
		if (fis == null) {
			throw new FamilyResponseException("No response content!");
		}

		// The list is read from the part of the reply named "fileList".
		BeanAnalysis<FileList> analysis = new BeanAnalysis<FileList>(FileList.class, "fileList");
		Analysis.parser(analysis, fis);
		fis.close();

		if (analysis.succeeded()) {
			return analysis.result;
		} else {
			throw new FamilyResponseException(analysis._error._code, analysis._error._message);
		}
	}
}
