/*
 * Commits a finished upload with a GET to a commit URL supplied by the caller, then parses the
 * reply into the resulting File. The path of that URL is the action for both the session headers
 * and the optional Signature. FamilyId and UploadFileId go in headers rather than in the query.
 * The constructor swaps in the transfer status-code resolver and can set a ResumePolicy header.
 */
package com.cn21.sdk.family.netapi.request.impl;

import android.net.Uri;
import android.text.TextUtils;

import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.FileAnalysis;
import com.cn21.sdk.family.netapi.bean.File;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;
import com.cn21.sdk.family.netapi.request.StatusCodeResolverHelper;
import com.cn21.sdk.family.netapi.util.HelperUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public final class CommitUploadFileRequest extends RestfulRequest<File> {
	
	private long mFamilyId;
	private long mUploadFileId;
	/**
	 * The full commit URL; only its path is signed, and it is requested unchanged because no query
	 * parameters are queued.
	 */
	private String mCommitUri;
	/**
	 * When this is empty, neither a Date nor a Signature header is sent.
	 */
	private String mDateStr;
	
	public CommitUploadFileRequest(long familyId, long uploadFileId, String commitUri, String dateStr) {
		// Without a resume policy, no ResumePolicy header is sent.
		this(familyId, uploadFileId, commitUri, dateStr, null);
	}
	
	/**
	 * 
	 * @param familyId
	 * @param uploadFileId
	 * @param commitUri
	 * @param dateStr
	 * @param resumePolicy 非空时作为 ResumePolicy 请求头
	 */
	public CommitUploadFileRequest(long familyId, long uploadFileId, String commitUri, String dateStr, Long resumePolicy) {
		super(RestfulRequest.METHOD_GET);
		
		mFamilyId = familyId;
		mUploadFileId = uploadFileId;
		mCommitUri = commitUri;
		mDateStr = dateStr;
		if (resumePolicy != null) {
			setHeader("ResumePolicy", String.valueOf(resumePolicy));
		}
		init();
	}

	private void init() {
		setStatusCodeResolver(StatusCodeResolverHelper.createTransferResolver());
	}


	@Override
	public File send(Session session) throws FamilyResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		Uri uri = Uri.parse(mCommitUri);
		if (uri != null) {
			String action = uri.getPath();
			
			addSessionHeaders(session, action);
			
			mHttpRequest.setHeader("FamilyId", String.valueOf(mFamilyId));
			mHttpRequest.setHeader("UploadFileId", String.valueOf(mUploadFileId));
			
			//生成signature头
			if(!TextUtils.isEmpty(mDateStr)){
				// The Date header carries the same string that goes into the signature, so the
				// signed date matches the date sent.
				mHttpRequest.setHeader("Date", mDateStr);
				String signature = HelperUtil.getSignatrue(action, session.getSessionKey(), 
						session.getSessionSecret(), mHttpRequest.getMethod(), mDateStr);
				mHttpRequest.setHeader("Signature", signature);
			}
		} else {
			throw new IllegalArgumentException("url format error!");
		}
		
		// Every header must be set before this call, because the base send executes the request
		// immediately.
		InputStream fis = send(mCommitUri);
		if (mbCancelled) {
			throw new CancellationException();
		}
		
		// Unlike the broadband call, an empty body is an error here.
		if (fis == null) {
			throw new FamilyResponseException("No response content!");
		}
		
		FileAnalysis analysis = new FileAnalysis();
		Analysis.parser(analysis, fis);
		fis.close();
		
		if (analysis.succeeded()) {
			return analysis.file;
		} else {
			throw new FamilyResponseException(analysis._error._code, analysis._error._message);
		}
	}

}
