/*
 * Queries the state of a batch task and returns it as a TaskInfo. The constructor sets the
 * enterprise id, task id and task type; send adds session headers and runs the GET, then parses
 * the body, throwing CorpResponseException with the server's code and message when the parsed
 * result reports failure.
 */
package com.cn21.sdk.corp.netapi.request.impl;

import com.cn21.sdk.corp.netapi.Session;
import com.cn21.sdk.corp.netapi.analysis.Analysis;
import com.cn21.sdk.corp.netapi.analysis.TaskInfoAnalysis;
import com.cn21.sdk.corp.netapi.bean.TaskInfo;
import com.cn21.sdk.corp.netapi.exception.CorpResponseException;
import com.cn21.sdk.corp.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

/**
 * 查询批量任务状态
 */
public class CheckBatchTaskRequest extends RestfulRequest<TaskInfo> {

	private static final String REQUEST_URI = "https://api.b.cloud.189.cn/api/checkBatchTask.action";
	private static final String ACTION_NAME = "api/checkBatchTask.action";

	public CheckBatchTaskRequest(long corpId, String taskId, String type) {
		super("GET");
		setRequestParam("corpId", String.valueOf(corpId));
		setRequestParam("taskId", taskId);
		setRequestParam("type", type);
	}

	@Override
	public TaskInfo send(Session session) throws CorpResponseException,
			IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		InputStream in = send(REQUEST_URI);
		if (mbCancelled)
			throw new CancellationException();
		// A reply with no body cannot be parsed, so it becomes an error rather than a null result.
		if (in == null)
			throw new CorpResponseException("No response content!");

		TaskInfoAnalysis analysis = new TaskInfoAnalysis();
		try {
			Analysis.parser(analysis, in);
		} finally {
			in.close();
		}

		if (analysis.succeeded()) {
			return analysis.taskInfo;
		} else {
			throw new CorpResponseException(analysis._error._code, analysis._error._message);
		}
	}
}
