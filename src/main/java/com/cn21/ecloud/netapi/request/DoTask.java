/*
 * Runs a task on the server by taskId over GET. The constructor stores the taskId parameter, and
 * doTask adds session headers for mkt/doTask.action, sends, and hands the XML reply to a
 * DoUserTaskHandler. A reply the handler marks unsuccessful becomes an ECloudResponseException
 * carrying the server's code and message; otherwise the handler's parsed result is returned.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.analysis.DoUserTaskHandler;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.analysis.bean.DoUserTaskResult;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * Description: 公有：执行任务<br/>
 */
public class DoTask extends ApiRequest<DoUserTaskResult> {

	/**
	 * 执行任务(GET)<br>
	 */
	@Override
	public DoUserTaskResult execute(ApiSession session) throws ECloudResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		return doTask(session);
	}

	public DoTask(String taskId) {
		super("GET");
		
		//参数
		setRequestParam("taskId", taskId);
	}
	
	/**
	 * 执行任务(GET)<br>
	 * @param session 登录后的会话
	 * @return
	 * @throws ECloudResponseException        错误响应
	 * @throws ClientProtocolException        Http请求错误
	 * @throws IOException                    I/O错误
	 * @throws CancellationException          任务取消
	 * @throws IllegalArgumentException       无session
	 */
	public DoUserTaskResult doTask(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
		//头
		setSessionHeader(session, "mkt/doTask.action");
		
		//映射
		String url = "https://netdisk.example/mkt/doTask.action";
		InputStream is = send(url);
		// Cancellation is checked before the null test, so a cancelled call reports
		// CancellationException even when no body came back.
		if(mbCancelled)
			throw new CancellationException();
		if(is == null)
			throw new ECloudResponseException("No response content!");
		
		DoUserTaskHandler handler = new DoUserTaskHandler();
		XmlParser.parser(handler, is);
		is.close();
		// Parsing fills the handler, and succeeded() is read only after the stream is closed.
		if(!handler.succeeded())
			throw new ECloudResponseException(handler.error._code, handler.error._message);
		
		return handler.doUserTaskResult;
	}
}
