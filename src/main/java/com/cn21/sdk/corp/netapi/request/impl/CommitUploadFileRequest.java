/*
 * Commits an upload session so the server records the uploaded data as a file, and returns that
 * file. Optional arguments left null are left out of the query; send adds session headers, runs,
 * parses, and maps a reported failure to CorpResponseException.
 */
package com.cn21.sdk.corp.netapi.request.impl;

import com.cn21.sdk.corp.netapi.Session;
import com.cn21.sdk.corp.netapi.analysis.Analysis;
import com.cn21.sdk.corp.netapi.analysis.FileAnalysis;
import com.cn21.sdk.corp.netapi.bean.File;
import com.cn21.sdk.corp.netapi.exception.CorpResponseException;
import com.cn21.sdk.corp.netapi.request.RestfulRequest;
import com.cn21.sdk.corp.netapi.request.TransferResponseStatusCodeResolver;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

/**
 * 提交企业文件上传会话
 */
public class CommitUploadFileRequest extends RestfulRequest<File> {

	private static final String REQUEST_URI = "https://api.b.cloud.189.cn/api/commitCorpUploadFile.action";
	private static final String ACTION_NAME = "api/commitCorpUploadFile.action";

	/**
	 * UploadServiceAgent passes overwrite as null, so from there that parameter is never sent.
	 */
	public CommitUploadFileRequest(long corpId, long uploadFileId, int fileSource, Long coshareId,
			Integer overwrite, String fileName, Long fileSize) {
		super("GET");
		setRequestParam("corpId", String.valueOf(corpId));
		setRequestParam("uploadFileId", String.valueOf(uploadFileId));
		setRequestParam("fileSource", String.valueOf(fileSource));
		if (coshareId != null) {
			setRequestParam("coshareId", String.valueOf(coshareId));
		}
		if (overwrite != null) {
			setRequestParam("overwrite", String.valueOf(overwrite));
		}
		if (fileName != null) {
			setRequestParam("fileName", fileName);
		}
		if (fileSize != null) {
			// fileSize is boxed so null omits it; UploadServiceAgent always passes the local
			// length, 0 included.
			setRequestParam("fileSize", String.valueOf(fileSize));
		}
		// A 601 reply asks the client to wait and try again.
		setStatusCodeResolver(new TransferResponseStatusCodeResolver());
	}

	@Override
	public File send(Session session) throws CorpResponseException,
			IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		InputStream in = send(REQUEST_URI);
		if (mbCancelled)
			throw new CancellationException();
		// Cancellation is checked first, so it wins over an empty body.
		if (in == null)
			throw new CorpResponseException("No response content!");

		FileAnalysis analysis = new FileAnalysis();
		Analysis.parser(analysis, in);
		in.close();

		// The file is returned only when the parsed reply reports success; otherwise the server's
		// error code and message become the exception.
		if (analysis.succeeded()) {
			return analysis.file;
		} else {
			throw new CorpResponseException(analysis._error._code, analysis._error._message);
		}
	}
}
