/*
 * Creates a folder in a family's space with a GET. The constructors queue familyId, an optional
 * parentId, an optional relativePath and the folder name. send adds session headers, runs the base
 * send and parses the reply into a Folder, or throws the server's error code and message.
 */
package com.cn21.sdk.family.netapi.request.impl;

import android.text.TextUtils;

import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.FolderAnalysis;
import com.cn21.sdk.family.netapi.bean.Folder;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public final class CreateFolderRequest extends RestfulRequest<Folder> {
	
	private static final String REQUEST_URI = "http://api.cloud.189.cn/family/file/createFolder.action";
	private static final String ACTION_NAME = "family/file/createFolder.action";

	/**
	 * Parameters go in the order familyId, parentId, relativePath, folderName. With family 3, a
	 * null parentId, relativePath "x/y" and name "n", the query is
	 * "familyId=3&relativePath=x%2Fy&folderName=n".
	 */
	public CreateFolderRequest(long familyId, Long parentId, String relativePath, String folderName) {
		super(METHOD_GET);
		
		setRequestParam("familyId", String.valueOf(familyId));
		if (parentId != null) {
			setRequestParam("parentId", String.valueOf(parentId));
		}
		// A null or empty path is skipped.
		if (!TextUtils.isEmpty(relativePath)) {
			setRequestParam("relativePath", relativePath);
		}
		setRequestParam("folderName", folderName);
		
	}
	
	/**
	 * Same as the four-argument form, without a relativePath.
	 */
	public CreateFolderRequest(long familyId, Long parentId, String folderName) {
		super(METHOD_GET);
		
		setRequestParam("familyId", String.valueOf(familyId));
		if (parentId != null) {
			setRequestParam("parentId", String.valueOf(parentId));
		}
		setRequestParam("folderName", folderName);
		
	}


	@Override
	public Folder send(Session session) throws FamilyResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		
		InputStream fis = send(REQUEST_URI);
		// A response that arrives after cancel is discarded.
		if (mbCancelled) {
			throw new CancellationException();
		}
		
		// An empty body is treated as an error.
		if (fis == null) {
			throw new FamilyResponseException("No response content!");
		}
		
		FolderAnalysis analysis = new FolderAnalysis();
		Analysis.parser(analysis, fis);
		fis.close();
		
		if (analysis.succeeded()) {
			return analysis._folder;
		} else {
			throw new FamilyResponseException(analysis._error._code, analysis._error._message);
		}
	}

}
