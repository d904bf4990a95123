/*
 * Queries the server for the state of an upload identified by uploadFileId. The constructor sets
 * the GET parameters and installs a status code handler from ResponseHandlerFactory. execute calls
 * getUploadFileStatus, which sets session headers, sends the request over HTTPS and parses the XML
 * reply with UploadFileStatusParser. It returns the parser's uploadFileStatus, or throws
 * ECloudResponseException for a missing body or a parser-reported error.
 */
package com.cn21.ecloud.netapi.request;

import com.cn21.ecloud.analysis.UploadFileStatusParser;
import com.cn21.ecloud.analysis.XmlParser;
import com.cn21.ecloud.analysis.bean.UploadFileStatus;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.base.ResponseHandlerFactory;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 获取文件上传的状态
 */
public final class UploadFileStatusRequest extends ApiRequest<UploadFileStatus> {

	@Override
	public UploadFileStatus execute(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException,
			CancellationException, IllegalArgumentException {
		return getUploadFileStatus(session);
	}

	/**
	 * @param uploadFileId 文件上传请求的ID
	 * @param resumePolicy 续传策略，可为null
	 */
	public UploadFileStatusRequest(long uploadFileId, Long resumePolicy) {
		super("GET");
		
		setRequestParam("uploadFileId", String.valueOf(uploadFileId));
		// resumePolicy is optional: null leaves it out, while a value such as 1 is sent as "1".
		if (resumePolicy != null)
			setRequestParam("resumePolicy", String.valueOf(resumePolicy));
		// init runs last in the constructor, so the status code handler is in place before any
		// send on this instance.
		init();
	}
	
	private void init() {
		setStatusCodeHandler(ResponseHandlerFactory.createStatusCodeHandler());
	}
	
	/**
	 * 获取文件上传状态
	 * @param session 会话对象
	 * @return 文件传输的状态
	 * @throws ECloudResponseException
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws CancellationException
	 * @throws IllegalArgumentException
	 */
	public UploadFileStatus getUploadFileStatus(ApiSession session) throws ECloudResponseException, ClientProtocolException, IOException, CancellationException, IllegalArgumentException {
		
		setSessionHeader(session, "getUploadFileStatus.action");
		
		InputStream response = send("https://service.example/getUploadFileStatus.action");
		
		// Cancellation is checked before the null test, so a cancelled call never reaches parsing.
		if (mbCancelled)
			throw new CancellationException();
		
		if (response == null) {
			throw new ECloudResponseException("No response content!");
		}
		
		UploadFileStatusParser parser = new UploadFileStatusParser();
		XmlParser.parser(parser, response);
		
		response.close();
		
		if (!parser.succeeded()) {
			throw new ECloudResponseException(parser.error._code, parser.error._message);
		}
		
		return parser.uploadFileStatus;
	}

}
