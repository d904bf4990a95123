/*
 * Downloads a task list from a fixed configuration file and parses it into a TaskList. The
 * no-argument constructor sets GET and adds no parameters. listNewTasks sends the request, parses
 * the XML with TaskListParser, and returns its taskList or throws the parser's error code and
 * message.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.analysis.TaskListParser;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.analysis.bean.TaskList;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

public class NewTaskListRequest extends ApiRequest<TaskList> {

	@Override
	public TaskList execute(ApiSession restSession) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		return listNewTasks(restSession);
	}

	public NewTaskListRequest() {
		super("GET");
	}

	public TaskList listNewTasks(ApiSession session)
			throws ECloudResponseException, ClientProtocolException,
			IOException, CancellationException, IllegalArgumentException {
		// Static configuration file, fetched without a session header
		InputStream is = send("http://www.storage.example/download/client/configs/newtasklist.xml");

		// This is tested before the null-body check, so cancellation takes precedence over a
		// missing response.
		if (this.mbCancelled) {
			throw new CancellationException();
		}

		if (null == is) {
			throw new ECloudResponseException("No response content!");
		}

		TaskListParser parser = new TaskListParser();
		XmlParser.parser(parser, is);

		// The stream is closed after parsing and before the success check, so a failed result
		// still releases it.
		is.close();

		if (!parser.succeeded()) {
			// The parser's code and message become the exception's details, so the server's own
			// error is what the caller sees.
			throw new ECloudResponseException(parser.error._code,
					parser.error._message);
		}

		return parser.taskList;
	}

}
