/*
 * Fetches the state of a conflict task identified by corporation, task id and type, returning the
 * parsed TaskInfo. send adds session headers, issues the GET and rejects cancellation and empty
 * replies. It then parses the body and returns taskInfo on success, or throws
 * CorpResponseException carrying the parsed code and message.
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
 * 文件或目录重名获取新名称
 */
public class GetConflictTaskRequest extends
		RestfulRequest<TaskInfo> {

	private static final String REQUEST_URI = "https://api.corpsvc.example/api/getConflictTask.action";
	private static final String ACTION_NAME = "api/getConflictTask.action";

	/**
	 * taskId and type go out exactly as given; only corpId is converted, for example 100 to "100".
	 */
	public GetConflictTaskRequest(long corpId, String taskId, String type) {
		super("GET");
		setRequestParam("corpId", String.valueOf(corpId));
		setRequestParam("taskId", taskId);
		setRequestParam("type", type);
	}

	@Override
	public TaskInfo send(Session session)
			throws CorpResponseException, IOException, CancellationException,
			IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		InputStream in = send(REQUEST_URI);
		if (mbCancelled)
			throw new CancellationException();
		if (in == null)
			throw new CorpResponseException("No response content!");

		TaskInfoAnalysis taskInfoAnalysis = new TaskInfoAnalysis();
		Analysis.parser(taskInfoAnalysis, in);
		// The stream is closed after parsing and before the success test, so it is closed
		// whichever way the method leaves.
		in.close();

		if (taskInfoAnalysis.succeeded()) {
			return taskInfoAnalysis.taskInfo;
		} else {
			throw new CorpResponseException(taskInfoAnalysis._error._code,
					taskInfoAnalysis._error._message);
		}
	}

}
