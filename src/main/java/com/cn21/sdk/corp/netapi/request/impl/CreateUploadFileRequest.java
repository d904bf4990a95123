/*
 * Opens an upload session for a corporate file by sending a GET with the folder, name, size and
 * hash, then parsing the reply into an UploadFile. Parameters are fixed in the constructor. send
 * adds session headers, calls the endpoint, and either returns the parsed UploadFile or throws
 * CorpResponseException with the server's error code and message.
 */
package com.cn21.sdk.corp.netapi.request.impl;

import com.cn21.sdk.corp.netapi.Session;
import com.cn21.sdk.corp.netapi.analysis.Analysis;
import com.cn21.sdk.corp.netapi.analysis.UploadFileAnalysis;
import com.cn21.sdk.corp.netapi.bean.UploadFile;
import com.cn21.sdk.corp.netapi.exception.CorpResponseException;
import com.cn21.sdk.corp.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.client.ClientProtocolException;

/**
 * 创建企业文件上传会话
 */
public class CreateUploadFileRequest extends RestfulRequest<UploadFile> {

	private static final String REQUEST_URI = "https://api.corpsvc.example/api/createCorpUploadFile.action";
	private static final String ACTION_NAME = "api/createCorpUploadFile.action";
	
	public CreateUploadFileRequest(long corpId, int fileSource, Long coshareId,
			long parentId, String fileName, long fileSize, String md5) {
		super("GET");
		setRequestParam("corpId", String.valueOf(corpId));
		setRequestParam("parentId", String.valueOf(parentId));
		setRequestParam("fileSource", String.valueOf(fileSource));
		setRequestParam("fileName", fileName);
		setRequestParam("fileSize", String.valueOf(fileSize));
		// String.valueOf on a null md5 yields the text "null", so that string is sent rather than
		// the parameter being dropped.
		setRequestParam("md5", String.valueOf(md5));
		// coshareId is optional: null leaves it out, while a value such as 42 is sent as "42".
		if (coshareId != null) {
			setRequestParam("coshareId", String.valueOf(coshareId));
		}
	}

	@Override
	public UploadFile send(Session session) throws CorpResponseException,
			ClientProtocolException, IOException, CancellationException,
			IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		InputStream in = send(REQUEST_URI);
		// Once the call returns, a set cancel flag ends the method before the null check and
		// parsing.
		if (mbCancelled)
			throw new CancellationException();
		if (in == null)
			throw new CorpResponseException("No response content!");
		
		UploadFileAnalysis uploadFileAnalysis = new UploadFileAnalysis();
		Analysis.parser(uploadFileAnalysis, in);
		in.close();
	
		if (uploadFileAnalysis.succeeded())
		{
			return uploadFileAnalysis.uploadFile;
		} else {
			throw new CorpResponseException(uploadFileAnalysis._error._code, uploadFileAnalysis._error._message);
		}
	}

}
