/*
 * Starts a server-side batch operation over several items and returns the task id the server
 * assigns. Unlike the other requests here it is a POST, and the item list travels as one JSON
 * array parameter produced by Gson. send adds session headers, runs it, parses the reply, and maps
 * a reported failure to CorpResponseException.
 */
package com.cn21.sdk.corp.netapi.request.impl;

import com.cn21.sdk.corp.netapi.Session;
import com.cn21.sdk.corp.netapi.analysis.Analysis;
import com.cn21.sdk.corp.netapi.analysis.CreateBatchTaskAnalysis;
import com.cn21.sdk.corp.netapi.bean.TaskItem;
import com.cn21.sdk.corp.netapi.exception.CorpResponseException;
import com.cn21.sdk.corp.netapi.request.RestfulRequest;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CancellationException;

/**
 * 创建批量任务（复制、移动、删除等），返回任务 id
 */
public class CreateBatchTaskRequest extends RestfulRequest<String> {

	private static final String REQUEST_URI = "https://api.b.cloud.189.cn/api/createBatchTask.action";
	private static final String ACTION_NAME = "api/createBatchTask.action";

	public CreateBatchTaskRequest(long corpId, String type, String taskType, List<TaskItem> taskItemList,
			Long targetFolderId, Long coshareId, Long accessCode) {
		super("POST");
		setRequestParam("corpId", String.valueOf(corpId));
		setRequestParam("type", type);
		setRequestParam("taskType", taskType);
		// Gson serializes each TaskItem from its fields; a null list becomes the string "null".
		setRequestParam("taskItemList", new Gson().toJson(taskItemList));
		// A null targetFolderId, coshareId or accessCode is left out instead of being sent as
		// text.
		if (targetFolderId != null) {
			setRequestParam("targetFolderId", String.valueOf(targetFolderId));
		}
		if (coshareId != null) {
			setRequestParam("coshareId", String.valueOf(coshareId));
		}
		if (accessCode != null) {
			setRequestParam("accessCode", String.valueOf(accessCode));
		}
	}

	@Override
	public String send(Session session) throws CorpResponseException,
			IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		InputStream in = send(REQUEST_URI);
		if (mbCancelled)
			throw new CancellationException();
		// An empty reply is an error, since no task id can be read from it.
		if (in == null)
			throw new CorpResponseException("No response content!");

		CreateBatchTaskAnalysis analysis = new CreateBatchTaskAnalysis();
		Analysis.parser(analysis, in);
		in.close();

		// The task id is returned as the parser read it; a parsed failure carries the server's
		// code and message.
		if (analysis.succeeded()) {
			return analysis.taskId;
		} else {
			throw new CorpResponseException(analysis._error._code, analysis._error._message);
		}
	}
}
