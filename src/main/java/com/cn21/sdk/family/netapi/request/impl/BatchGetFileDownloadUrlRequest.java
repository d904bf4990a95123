/*
 * Asks the server for download URLs of several files in one family with a single GET. The
 * constructor queues familyId and one fileIdList pair per id. send adds session headers, runs the
 * base send and parses the reply into a FileDownloadUrlList, or throws the server's error code and
 * message.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.BatchFileDownloadUrlAnalysis;
import com.cn21.sdk.family.netapi.bean.FileDownloadUrlList;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public final class BatchGetFileDownloadUrlRequest  extends RestfulRequest<FileDownloadUrlList> {
	
	private static final String REQUEST_URI = "http://api.cloud.189.cn/family/file/batchGetFileDownloadUrl.action";
	private static final String ACTION_NAME = "family/file/batchGetFileDownloadUrl.action";
	public BatchGetFileDownloadUrlRequest(long familyId, List<Long> fileIds) {
		super(METHOD_GET);
		// Each id becomes its own fileIdList pair in list order, so ids [7, 9] in family 3 give
		// "familyId=3&fileIdList=7&fileIdList=9". A null list sends only familyId, and the list's
		// elements must be non-null.
		setRequestParam("familyId", String.valueOf(familyId));
		if (fileIds != null) {
			for (int i = 0; i < fileIds.size(); i++) {
				setRequestParam("fileIdList", String.valueOf(fileIds.get(i).longValue()));
			}
		}
	}
	
	@Override
	public FileDownloadUrlList send(Session session)
			throws FamilyResponseException, ClientProtocolException,
			IOException, CancellationException, IllegalArgumentException {
		
		// Session headers are computed from the action path, not the full URL, and must be set
		// before the base send executes the request.
		addSessionHeaders(session, ACTION_NAME);
		
		InputStream fis = send(REQUEST_URI);
		// A cancel can arrive after the response; this check discards that result.
		if (mbCancelled) {
			throw new CancellationException();
		}

		if (fis == null) {
			throw new FamilyResponseException("No response content!");
		}

		BatchFileDownloadUrlAnalysis analysis = new BatchFileDownloadUrlAnalysis();
		// The finally block closes the stream even when parsing throws.
		try {
			Analysis.parser(analysis, fis);
		} finally {
			fis.close();
		}
		
		if (analysis.succeeded()) {
			return analysis._downloadUrlList;
		} else {
			throw new FamilyResponseException(analysis._error._code, analysis._error._message);
		}
	}

}
