/*
 * Creates a folder in the enterprise space, with no collaboration space id, under the given parent
 * and returns the created folder. send adds session headers and runs the GET, throws on
 * cancellation or an empty body, parses the reply, and turns a reported failure into
 * CorpResponseException.
 */
package com.cn21.sdk.corp.netapi.request.impl;

import com.cn21.sdk.corp.netapi.Session;
import com.cn21.sdk.corp.netapi.analysis.Analysis;
import com.cn21.sdk.corp.netapi.analysis.FolderAnalysis;
import com.cn21.sdk.corp.netapi.bean.Folder;
import com.cn21.sdk.corp.netapi.exception.CorpResponseException;
import com.cn21.sdk.corp.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

/**
 * 在企业空间中创建目录
 */
public class CreateFolderRequest extends RestfulRequest<Folder> {

	private static final String REQUEST_URI = "https://api.b.cloud.189.cn/api/createCompanyFolder.action";
	private static final String ACTION_NAME = "api/createCompanyFolder.action";

	/**
	 * Three query values only; unlike the collaboration-space variant there is no coshareId.
	 */
	public CreateFolderRequest(long corpId, long parentId, String folderName) {
		super("GET");
		setRequestParam("corpId", String.valueOf(corpId));
		setRequestParam("parentId", String.valueOf(parentId));
		setRequestParam("folderName", folderName);
	}

	@Override
	public Folder send(Session session) throws CorpResponseException,
			IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		InputStream in = send(REQUEST_URI);
		if (mbCancelled)
			throw new CancellationException();
		if (in == null)
			throw new CorpResponseException("No response content!");

		FolderAnalysis analysis = new FolderAnalysis();
		Analysis.parser(analysis, in);
		in.close();

		// A failed parse result throws with the server's code and message instead of returning a
		// folder.
		if (analysis.succeeded()) {
			return analysis.folder;
		} else {
			throw new CorpResponseException(analysis._error._code, analysis._error._message);
		}
	}
}
