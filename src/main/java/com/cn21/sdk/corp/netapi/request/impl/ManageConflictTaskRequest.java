/*
 * Posts an action on a conflict task. taskId, type, src2dest and the task items serialized as JSON
 * are always sent, while the two share ids and the target folder id are sent only when given. The
 * response body is closed unread, so a normal return only means that no exception was raised.
 */
package com.cn21.sdk.corp.netapi.request.impl;

import com.cn21.sdk.corp.netapi.Session;
import com.cn21.sdk.corp.netapi.bean.TaskItem;
import com.cn21.sdk.corp.netapi.exception.CorpResponseException;
import com.cn21.sdk.corp.netapi.request.RestfulRequest;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CancellationException;

public class ManageConflictTaskRequest extends RestfulRequest<Void> {
	private final static String REQUEST_URI = "http://api.b.cloud.189.cn/api/manageConflictTask.action";
	private final static String ACTION_NAME = "api/manageConflictTask.action";

	public ManageConflictTaskRequest(long corpId, String taskId,
			String type, String src2dest, List<TaskItem> taskItemList,
			Long srcCoshareId, Long destCoshareId, Long targetFolderId) {
		super("POST");

		setRequestParam("corpId", String.valueOf(corpId));

		setRequestParam("taskId", taskId);

		setRequestParam("type", type);

		setRequestParam("src2dest", src2dest);

		Gson gson = new Gson();

		// Gson writes the list as a JSON array, and a null list becomes the text null, which is
		// still sent as taskItemList.
		String json = gson.toJson(taskItemList);
		setRequestParam("taskItemList", json);

		if (srcCoshareId != null) {
			setRequestParam("srcCoshareId", String.valueOf(srcCoshareId));
		}
		if (destCoshareId != null) {
			setRequestParam("destCoshareId", String.valueOf(destCoshareId));
		}
		if (targetFolderId != null) {
			setRequestParam("targetFolderId", String.valueOf(targetFolderId));
		}

	}

	@Override
	public Void send(Session session) throws CorpResponseException,
			IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);

		InputStream is = send(REQUEST_URI);

		// The body is closed before the cancellation check, so it is released whether or not the
		// call then reports cancellation.
		if (is != null) {
			is.close();
		}

		if (mbCancelled)
			throw new CancellationException();

		// Nothing is parsed from the reply, so the Void result is always null.
		return null;
	}

}
