/*
 * Builds a GET that asks for download addresses of several files in one call and parses the reply
 * into a list. The constructor joins the file ids into one comma-separated parameter; send adds
 * session headers, runs the request, and turns a parsed error into CorpResponseException.
 */
package com.cn21.sdk.corp.netapi.request.impl;

import com.cn21.sdk.corp.netapi.Session;
import com.cn21.sdk.corp.netapi.analysis.Analysis;
import com.cn21.sdk.corp.netapi.analysis.FileDownloadUrlListAnalysis;
import com.cn21.sdk.corp.netapi.bean.FileDownloadUrl;
import com.cn21.sdk.corp.netapi.exception.CorpResponseException;
import com.cn21.sdk.corp.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CancellationException;

/**
 * 批量获取企业文件下载地址
 */
public class BatchGetFileDownloadUrlRequest extends RestfulRequest<List<FileDownloadUrl>> {

	private static final String REQUEST_URI = "https://api.b.cloud.189.cn/api/batchGetFileDownloadUrl.action";
	private static final String ACTION_NAME = "api/batchGetFileDownloadUrl.action";

	public BatchGetFileDownloadUrlRequest(List<Long> fileIdList, long corpId, long coshareId, Long shareAccessCode) {
		super("GET");
		// A null or empty list sends no fileIdList parameter at all. Example: ids 7, 8 and 9
		// become "7,8,9".
		if (fileIdList != null && !fileIdList.isEmpty()) {
			String ids = String.valueOf(fileIdList.get(0));
			for (int i = 1; i < fileIdList.size(); i++) {
				ids += "," + String.valueOf(fileIdList.get(i));
			}
			setRequestParam("fileIdList", ids);
		}
		setRequestParam("corpId", String.valueOf(corpId));
		setRequestParam("coshareId", String.valueOf(coshareId));
		// A null access code is left out of the query rather than sent as the text "null".
		if (shareAccessCode != null) {
			setRequestParam("shareAccessCode", String.valueOf(shareAccessCode));
		}
	}

	@Override
	public List<FileDownloadUrl> send(Session session) throws CorpResponseException,
			IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		InputStream in = send(REQUEST_URI);
		// Checked before the null test so a cancelled request reports cancellation instead of a
		// missing body.
		if (mbCancelled)
			throw new CancellationException();
		if (in == null)
			throw new CorpResponseException("No response content!");

		FileDownloadUrlListAnalysis analysis = new FileDownloadUrlListAnalysis();
		try {
			Analysis.parser(analysis, in);
		} finally {
			in.close();
		}

		if (analysis.succeeded()) {
			return analysis.fileDownloadUrlList;
		} else {
			throw new CorpResponseException(analysis._error._code, analysis._error._message);
		}
	}
}
