/*
 * Reads the status of an upload, named by familyId and uploadFileId, and returns it as an
 * UploadFileStatus bean. A second constructor can also attach a ResumePolicy header. send adds
 * session headers and performs the GET. It parses the reply's "uploadFile" element, returning it
 * on success or throwing FamilyResponseException with the server's code and message.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.BeanAnalysis;
import com.cn21.sdk.family.netapi.bean.UploadFileStatus;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public final class GetUploadFileStatusRequest extends RestfulRequest<UploadFileStatus> {

	private static final String ACTION_NAME = "family/file/getUploadFileStatus.action";
	private static final String REQUEST_URI = FamilyConfig.API_BASE_URL + ACTION_NAME;

	public GetUploadFileStatusRequest(long familyId, long uploadFileId) {
		super(METHOD_GET);
		setRequestParam("familyId", String.valueOf(familyId));
		setRequestParam("uploadFileId", String.valueOf(uploadFileId));
	}

	/**
	 * resumePolicy goes out as an HTTP header, not a query parameter. For example, 1L is sent as
	 * "1". A null leaves the header off, and the request then matches the two-argument
	 * constructor's.
	 */
	public GetUploadFileStatusRequest(long familyId, long uploadFileId, Long resumePolicy) {
		super(METHOD_GET);
		setRequestParam("familyId", String.valueOf(familyId));
		setRequestParam("uploadFileId", String.valueOf(uploadFileId));
		if (resumePolicy != null) {
			setHeader("ResumePolicy", String.valueOf(resumePolicy));
		}
	}

	@Override
	public UploadFileStatus send(Session session) throws FamilyResponseException,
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

		// The parse key is "uploadFile", not the bean's class name. It must match the reply field
		// for the result to be filled.
		BeanAnalysis<UploadFileStatus> analysis = new BeanAnalysis<UploadFileStatus>(UploadFileStatus.class, "uploadFile");
		Analysis.parser(analysis, fis);
		fis.close();

		if (analysis.succeeded()) {
			return analysis.result;
		} else {
			throw new FamilyResponseException(analysis._error._code, analysis._error._message);
		}
	}
}
