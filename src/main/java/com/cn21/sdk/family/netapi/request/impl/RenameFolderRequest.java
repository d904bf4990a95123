/*
 * Renames one folder in a family and returns the updated Folder bean. The constructor builds the
 * query. send(Session) adds session headers for the action and fetches the URL. It returns the
 * parsed Folder or throws FamilyResponseException with the server's code and message.
 */
package com.cn21.sdk.family.netapi.request.impl;

import com.cn21.sdk.family.netapi.FamilyConfig;
import com.cn21.sdk.family.netapi.Session;
import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.BeanAnalysis;
import com.cn21.sdk.family.netapi.bean.Folder;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;
import com.cn21.sdk.family.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public final class RenameFolderRequest extends RestfulRequest<Folder> {

	private static final String ACTION_NAME = "family/file/renameFolder.action";
	private static final String REQUEST_URI = FamilyConfig.API_BASE_URL + ACTION_NAME;

	public RenameFolderRequest(long familyId, long folderId, String destFolderName) {
		super(METHOD_GET);
		setRequestParam("familyId", String.valueOf(familyId));
		setRequestParam("folderId", String.valueOf(folderId));
		// destFolderName is sent only when non-null; familyId and folderId are always sent.
		if (destFolderName != null) {
			setRequestParam("destFolderName", destFolderName);
		}
	}

	@Override
	public Folder send(Session session) throws FamilyResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);

		InputStream fis = send(REQUEST_URI);
		if (mbCancelled) {
			throw new CancellationException();
		}

		// With no body there is no Folder to build, so this is raised as a response error.
		if (fis == null) {
			throw new FamilyResponseException("No response content!");
		}

		// The Folder is read from the part of the reply named "folder".
		BeanAnalysis<Folder> analysis = new BeanAnalysis<Folder>(Folder.class, "folder");
		Analysis.parser(analysis, fis);
		fis.close();

		if (analysis.succeeded()) {
			return analysis.result;
		} else {
			throw new FamilyResponseException(analysis._error._code, analysis._error._message);
		}
	}
}
