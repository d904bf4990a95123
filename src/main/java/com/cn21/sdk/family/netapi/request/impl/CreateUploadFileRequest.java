/*
 * Asks the createUploadFile action, by GET, to set up an upload of a named file of a given size
 * into a family, and returns the UploadFile parsed from the reply. Two constructors build the same
 * query, and the second can also add a ResumePolicy header. send(Session) attaches session
 * headers, calls REQUEST_URI and checks the inherited mbCancelled flag. It then parses the stream
 * with a BeanAnalysis keyed on "uploadFile" and turns a parsed error into FamilyResponseException.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.BeanAnalysis;
import com.cn21.sdk.family.netapi.bean.UploadFile;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public final class CreateUploadFileRequest extends RestfulRequest<UploadFile> {

	private static final String ACTION_NAME = "family/file/createUploadFile.action";
	private static final String REQUEST_URI = FamilyConfig.API_BASE_URL + ACTION_NAME;

	/**
	 * folderId is sent as "parentId" and cacheMd5 as "md5". Each of these and fileName is dropped
	 * when null. familyId and size are always present; for example, a fileSize of 1048576 is sent
	 * as the text "1048576".
	 */
	public CreateUploadFileRequest(long familyId, Long folderId, String fileName, long fileSize, String cacheMd5) {
		super(METHOD_GET);
		setRequestParam("familyId", String.valueOf(familyId));
		if (folderId != null) {
			setRequestParam("parentId", String.valueOf(folderId));
		}
		if (fileName != null) {
			setRequestParam("fileName", fileName);
		}
		setRequestParam("size", String.valueOf(fileSize));
		if (cacheMd5 != null) {
			setRequestParam("md5", cacheMd5);
		}
	}

	/**
	 * Sets the same parameters as the five-argument constructor. A non-null resumePolicy is sent
	 * as a request header rather than a query parameter.
	 */
	public CreateUploadFileRequest(long familyId, Long folderId, String fileName, long fileSize, String cacheMd5, Long resumePolicy) {
		super(METHOD_GET);
		setRequestParam("familyId", String.valueOf(familyId));
		if (folderId != null) {
			setRequestParam("parentId", String.valueOf(folderId));
		}
		if (fileName != null) {
			setRequestParam("fileName", fileName);
		}
		setRequestParam("size", String.valueOf(fileSize));
		if (cacheMd5 != null) {
			setRequestParam("md5", cacheMd5);
		}
		if (resumePolicy != null) {
			setHeader("ResumePolicy", String.valueOf(resumePolicy));
		}
	}

	@Override
	public UploadFile send(Session session) throws FamilyResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);

		InputStream fis = send(REQUEST_URI);
		// Checked before the null-stream test, so cancellation takes precedence over a missing
		// body.
		if (mbCancelled) {
			throw new CancellationException();
		}

		if (fis == null) {
			throw new FamilyResponseException("No response content!");
		}

		BeanAnalysis<UploadFile> analysis = new BeanAnalysis<UploadFile>(UploadFile.class, "uploadFile");
		Analysis.parser(analysis, fis);
		fis.close();

		if (analysis.succeeded()) {
			return analysis.result;
		} else {
			throw new FamilyResponseException(analysis._error._code, analysis._error._message);
		}
	}
}
