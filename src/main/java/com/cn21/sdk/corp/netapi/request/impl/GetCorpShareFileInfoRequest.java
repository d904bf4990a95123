/*
 * Reads basic metadata of one file inside a corporate shared directory and returns it as a File
 * bean. The three ids become parameters at construction. send adds session headers, issues the
 * GET, rejects cancellation and empty replies, and parses the body with FileAnalysis. It then
 * returns the parsed file or throws CorpResponseException with the server's code and message.
 */
package com.cn21.sdk.corp.netapi.request.impl;

import com.cn21.sdk.corp.netapi.Session;
import com.cn21.sdk.corp.netapi.analysis.Analysis;
import com.cn21.sdk.corp.netapi.analysis.FileAnalysis;
import com.cn21.sdk.corp.netapi.bean.File;
import com.cn21.sdk.corp.netapi.exception.CorpResponseException;
import com.cn21.sdk.corp.netapi.request.RestfulRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

/**
 * 获取公共目录下文件的基本信息
 */
public class GetCorpShareFileInfoRequest extends RestfulRequest<File> {

	private static final String REQUEST_URI = "https://api.corpsvc.example/api/getCoshareFileInfo.action";
	private static final String ACTION_NAME = "api/getCoshareFileInfo.action";
	
	public GetCorpShareFileInfoRequest(long corpId, long coshareId, long fileId) {
		super("GET");
		setRequestParam("corpId", String.valueOf(corpId));
		setRequestParam("coshareId", String.valueOf(coshareId));
		setRequestParam("fileId", String.valueOf(fileId));
	}
	
	/**
	 * The returned File is the package's bean type imported above, not java.io.File.
	 */
	@Override
	public File send(Session session) throws CorpResponseException,
			IOException, CancellationException, IllegalArgumentException {
		addSessionHeaders(session, ACTION_NAME);
		InputStream in = send(REQUEST_URI);
		if (mbCancelled)
			throw new CancellationException();
		if (in == null)
			throw new CorpResponseException("No response content!");
		
		FileAnalysis fileAnalysis = new FileAnalysis();
		Analysis.parser(fileAnalysis, in);
		in.close();
		
		if (fileAnalysis.succeeded())
		{
			return fileAnalysis.file;
		} else {
			throw new CorpResponseException(fileAnalysis._error._code, fileAnalysis._error._message);
		}
	}
}
