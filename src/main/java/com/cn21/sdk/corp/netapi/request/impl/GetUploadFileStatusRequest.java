/*
 * Reads the state of an upload session; UploadServiceAgent uses the result to decide whether file
 * data must still be sent and to which address. The constructor sets the enterprise and session
 * ids and installs the transfer status resolver; send adds session headers, runs the GET, parses
 * the body, and maps a reported failure to CorpResponseException.
 */
package com.cn21.sdk.corp.netapi.request.impl;

import com.cn21.sdk.corp.netapi.Session;
import com.cn21.sdk.corp.netapi.analysis.Analysis;
import com.cn21.sdk.corp.netapi.analysis.UploadFileStatusAnalysis;
import com.cn21.sdk.corp.netapi.bean.UploadFileStatus;
import com.cn21.sdk.corp.netapi.exception.CorpResponseException;
import com.cn21.sdk.corp.netapi.request.RestfulRequest;
import com.cn21.sdk.corp.netapi.request.TransferResponseStatusCodeResolver;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

/**
 * 查询企业文件上传会话的状态
 */
public class GetUploadFileStatusRequest extends RestfulRequest<UploadFileStatus> {

	private static final String REQUEST_URI = "https://api.b.cloud.189.cn/api/getCorpUploadFileStatus.action";
	private static final String ACTION_NAME = "api/getCorpUploadFileStatus.action";

	public GetUploadFileStatusRequest(long corpId, long uploadFileId) {
		super("GET");
		setRequestParam("corpId", String.valueOf(corpId));
		setRequestParam("uploadFileId", String.valueOf(uploadFileId));
		// A 601 reply asks the client to wait and try again.
		setStatusCodeResolver(new TransferResponseStatusCodeResolver());
	}

	@Override
	public UploadFileStatus send(Session session) throws CorpResponseException,
			IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		InputStream in = send(REQUEST_URI);
		if (mbCancelled)
			throw new CancellationException();
		// An empty reply is an error, since UploadServiceAgent reads fields of the returned status
		// without a null check.
		if (in == null)
			throw new CorpResponseException("No response content!");

		UploadFileStatusAnalysis analysis = new UploadFileStatusAnalysis();
		Analysis.parser(analysis, in);
		in.close();

		// The status is returned only on success; otherwise the server's error code and message
		// become the exception.
		if (analysis.succeeded()) {
			return analysis.uploadFileStatus;
		} else {
			throw new CorpResponseException(analysis._error._code, analysis._error._message);
		}
	}
}
