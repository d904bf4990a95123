/*
 * Lists a company's collaboration spaces. The constructor always stores corpId. It stores each
 * optional filter or paging value only when it is non-null, so a null argument never reaches
 * setRequestParam. send signs the request, issues the GET and parses the body with
 * CorpShareListAnalysis. It then returns that list, or throws the server's error code and message.
 */
package com.cn21.sdk.corp.netapi.request.impl;

import com.cn21.sdk.corp.netapi.Session;
import com.cn21.sdk.corp.netapi.analysis.Analysis;
import com.cn21.sdk.corp.netapi.analysis.CorpShareListAnalysis;
import com.cn21.sdk.corp.netapi.bean.CorpShareList;
import com.cn21.sdk.corp.netapi.exception.CorpResponseException;
import com.cn21.sdk.corp.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

/**
 * 查询企业的协作空间列表
 */
public class ListCorpShareRequest extends RestfulRequest<CorpShareList> {

	private static final String REQUEST_URI = "https://api.b.cloud.189.cn/api/listCoshare.action";
	private static final String ACTION_NAME = "api/listCoshare.action";

	public ListCorpShareRequest(long corpId, Boolean descending, Boolean isAll, Boolean isPublished,
			Integer pageNum, Integer pageSize) {
		super("GET");
		setRequestParam("corpId", String.valueOf(corpId));
		// String.valueOf turns each Boolean into "true" or "false"; for example, descending = TRUE
		// sends descending=true.
		if (descending != null) {
			setRequestParam("descending", String.valueOf(descending));
		}
		if (isAll != null) {
			setRequestParam("isAll", String.valueOf(isAll));
		}
		if (isPublished != null) {
			setRequestParam("isPublished", String.valueOf(isPublished));
		}
		// Paging values are sent as given, with no range check; for example, pageNum 2 and
		// pageSize 50 send pageNum=2 and pageSize=50.
		if (pageNum != null) {
			setRequestParam("pageNum", String.valueOf(pageNum));
		}
		if (pageSize != null) {
			setRequestParam("pageSize", String.valueOf(pageSize));
		}
	}

	@Override
	public CorpShareList send(Session session) throws CorpResponseException,
			IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		InputStream in = send(REQUEST_URI);
		// Cancellation is checked before the null test, so a cancelled call ends in
		// CancellationException even when no body came back.
		if (mbCancelled)
			throw new CancellationException();
		if (in == null)
			throw new CorpResponseException("No response content!");

		CorpShareListAnalysis analysis = new CorpShareListAnalysis();
		try {
			Analysis.parser(analysis, in);
		} finally {
			in.close();
		}

		if (analysis.succeeded()) {
			return analysis.corpShareList;
		} else {
			throw new CorpResponseException(analysis._error._code, analysis._error._message);
		}
	}
}
